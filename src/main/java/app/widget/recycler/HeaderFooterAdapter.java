package app.widget.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;

import app.device.DeviceInfo;

/**
 * 包装适配器：头部视图 + 数据项 + 底部视图（列表无数据时显示）+ 加载更多项（列表有数据时显示）
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0x7fff0001;
    public static final int TYPE_FOOTER = 0x7fff0002;
    public static final int TYPE_LOAD_MORE = 0x7fff0003;
    public static final int TYPE_NO_MORE = 0x7fff0004;

    public BaseRecyclerAdapter adapter;
    public View headerView;
    public View footerView;
    public boolean loadMoreEnabled;
    public boolean autoLoadMore;
    public LoadMoreListener loadMoreListener;
    /** 正在加载下一页 */
    public boolean loading;
    /** 没有更多数据 */
    public boolean noMore;

    public HeaderFooterAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
        // 数据变化时整体刷新，头部和加载更多项随之更新
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public BaseRecyclerAdapter getAdapter() {
        return adapter;
    }

    public void addHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerView = view;
        notifyDataSetChanged();
    }

    /**
     * 本次加载结束
     * @param noMore 没有更多数据，显示"没有更多"，不再加载
     */
    public void setLoadMoreComplete(boolean noMore) {
        loading = false;
        this.noMore = noMore;
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headerView != null ? 1 : 0;
    }

    public boolean isFooterShown() {
        return footerView != null && adapter.getItemCount() == 0;
    }

    public boolean isLoadMoreShown() {
        return loadMoreEnabled && adapter.getItemCount() > 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + adapter.getItemCount()
                + (isFooterShown() ? 1 : 0) + (isLoadMoreShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - getHeaderCount();
        if (index < 0) {
            return TYPE_HEADER;
        }
        if (index < adapter.getItemCount()) {
            return adapter.getItemViewType(index);
        }
        if (isFooterShown()) {
            return TYPE_FOOTER;
        }
        return noMore ? TYPE_NO_MORE : TYPE_LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new LoadMoreHolder(container);
        }
        if (viewType == TYPE_LOAD_MORE || viewType == TYPE_NO_MORE) {
            String layoutName = viewType == TYPE_NO_MORE ? "ppx_view_footer_base_no_more" : "ppx_view_footer_base";
            return new LoadMoreHolder(LayoutInflater.from(parent.getContext()).inflate(
                    DeviceInfo.getResourceId(layoutName, "layout", parent.getContext()), parent, false));
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            // 头部/底部视图可被替换，放入容器中显示
            View view = viewType == TYPE_HEADER ? headerView : footerView;
            ViewGroup container = (ViewGroup) holder.itemView;
            if (view.getParent() != container) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.removeAllViews();
                container.addView(view);
            }
        } else if (viewType == TYPE_LOAD_MORE) {
            final LoadMoreHolder loadMoreHolder = (LoadMoreHolder) holder;
            if (autoLoadMore) {
                loadMore(loadMoreHolder);
            } else {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMore(loadMoreHolder);
                    }
                });
            }
        } else if (viewType != TYPE_NO_MORE) {
            adapter.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    public void loadMore(LoadMoreHolder holder) {
        if (!loading && !noMore && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMore(holder);
        }
    }

    public interface LoadMoreListener {
        void onLoadMore(LoadMoreHolder holder);
    }

    /**
     * 加载更多项（也用作头部、底部容器）
     */
    public static class LoadMoreHolder extends RecyclerView.ViewHolder {

        public LoadMoreHolder(View itemView) {
            super(itemView);
        }
    }
}
