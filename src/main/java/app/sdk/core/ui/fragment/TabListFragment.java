package app.sdk.core.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceInfo;
import app.list.base.BaseListFragment;
import app.list.base.ListPresenter;

import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 选择小号页的选项卡列表：按接口号分页加载，每项显示标题和说明
 */
public abstract class TabListFragment<M> extends BaseListFragment<TabListFragment.TabListPresenter<M>, M> {

    public abstract int getApiId();

    public abstract Class<M> getDataClass();

    /** 列表项布局名称，含 ppx_tv_title、ppx_tv_content */
    public abstract String getItemLayout();

    public abstract CharSequence getTitle(M item);

    public abstract CharSequence getContent(M item);

    @Override
    protected TabListPresenter<M> initPresenter() {
        return new TabListPresenter<>(this);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter<M, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        DeviceInfo.getResourceId(getItemLayout(), "layout", parent.getContext()), parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                M item = getDataAtIndex(position);
                View view = holder.itemView;
                ((TextView) view.findViewById(DeviceInfo.getResourceId("ppx_tv_title", "id", view.getContext()))).setText(getTitle(item));
                ((TextView) view.findViewById(DeviceInfo.getResourceId("ppx_tv_content", "id", view.getContext()))).setText(getContent(item));
            }
        };
    }

    public static class TabListPresenter<M> extends ListPresenter<ListPresenter.ListView<M>, M> {

        public final TabListFragment<M> fragment;

        public TabListPresenter(TabListFragment<M> fragment) {
            super(fragment);
            this.fragment = fragment;
        }

        @Override
        public int getApiId() {
            return fragment.getApiId();
        }

        @Override
        public Class getDataClass() {
            return fragment.getDataClass();
        }
    }
}
