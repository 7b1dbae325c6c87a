package app.widget.recycler;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 为 BaseRecyclerAdapter 包装头部、底部和加载更多，并设置到 RecyclerView
 */
public class AdapterBuilder {

    public HeaderFooterAdapter wrapper;

    public AdapterBuilder(BaseRecyclerAdapter adapter) {
        wrapper = new HeaderFooterAdapter(adapter);
    }

    public static AdapterBuilder with(BaseRecyclerAdapter adapter) {
        return new AdapterBuilder(adapter);
    }

    public AdapterBuilder setLoadMoreEnabled(boolean enabled) {
        wrapper.loadMoreEnabled = enabled;
        return this;
    }

    public AdapterBuilder setLoadMoreListener(HeaderFooterAdapter.LoadMoreListener listener) {
        wrapper.loadMoreListener = listener;
        return this;
    }

    /**
     * 加载更多项显示时自动加载，否则点击加载
     */
    public AdapterBuilder setAutoLoadMore(boolean autoLoadMore) {
        wrapper.autoLoadMore = autoLoadMore;
        return this;
    }

    public HeaderFooterAdapter attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(wrapper);
        return wrapper;
    }
}
