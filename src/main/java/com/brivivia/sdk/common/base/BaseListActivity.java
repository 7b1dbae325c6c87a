package com.brivivia.sdk.common.base;

import app.async.ListController;
import app.async.LoadingOverlay;
import app.list.base.ListPresenter;
import app.net.model.PageResponse;
import app.sdk.core.common.device.ResourceIds;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 分页列表Activity基类（与 BaseListFragment 对应）
 */
public abstract class BaseListActivity<P extends ListPresenter, M> extends BaseTitleActivity<P>
        implements ListPresenter.ListView<M>, ListController.ListConfig {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ListController<M> listHelper;
    public BaseRecyclerAdapter adapter;

    //获取分页数据适配器
    public abstract BaseRecyclerAdapter createAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        recyclerView = findViewById(ResourceIds.Id.recycler_view);
        refreshLayout = findViewById(ResourceIds.Id.swipe_refresh_layout);
        adapter = createAdapter();
        listHelper = new ListController<M>(this, this, this,
                mPresenter, recyclerView, adapter, refreshLayout).loadFirstPageIfNeeded();
    }

    @Override
    public boolean isAutoLoadEnabled() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return ListController.createLayoutManager(true);
    }

    @Override
    public boolean shouldLoadFirstPage() {
        return true;
    }

    @Override
    public void onItemClicked(int position, M m) {

    }

    @Override
    public void showLoading() {
        if (listHelper != null) {
            listHelper.showPlaceholder();
        }
    }

    @Override
    public void showError(int prevPage) {
        if (listHelper != null) {
            listHelper.onLoadFailed(prevPage);
        }
    }

    @Override
    public void onLoadMoreSuccess(PageResponse<M> page, boolean finished) {
        if (listHelper != null) {
            listHelper.onLoadMoreSuccess(page, finished);
        }
    }

    @Override
    public void onRefreshSuccess(PageResponse<M> page, boolean finished) {
        if (listHelper != null) {
            listHelper.onRefreshSuccess(page, finished);
        }
    }

    @Override
    public void showEmpty() {
        if (listHelper != null) {
            listHelper.onRefreshFailed();
        }
    }

    @Override
    public View getEmptyView() {
        //返回错误界面
        return LoadingOverlay.StateViewFactory.forState(2)
                .withView(recyclerView)
                .withClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listHelper.loadNextPage();
                    }
                })
                .build();
    }

    @Override
    public View getLoadingView() {
        return LoadingOverlay.StateViewFactory.forState(1)
                .withView(recyclerView)
                .build();
    }

    @Override
    public View getPlaceholderView() {
        return LoadingOverlay.StateViewFactory.forState(0)
                .withView(recyclerView)
                .build();
    }
}
