/*
 * Wires a RecyclerView, its adapter, an optional SwipeRefreshLayout and a ListPresenter into one
 * paged list. The constructor applies the ListConfig's layout, decoration, adapter, refresh
 * handling, header and loading footer in that order. Scroll-to-bottom and pull-to-refresh events
 * call the presenter through the static getters, so they reach whatever presenter the fields hold
 * at that moment. The presenter then reports back through the onLoadMore…, onRefresh… and
 * onLoadFailed callbacks, which update the overlay, footer, refresh state and adapter data.
 */
package app.async;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.utils.ToastUtil;

import app.core.AppContext;
import app.device.DeviceInfo;
import app.sdk.core.common.device.ResourceIds.LayoutConstants;
import app.list.base.ListPresenter;
import app.net.model.PageResponse;
import app.widget.recycler.AdapterBuilder;
import app.widget.recycler.HeaderFooterAdapter;

public class ListController<M> {

    public Activity activity;
    public ListPresenter.ListView itemClickListener;
    public ListConfig config;
    public ListPresenter pageLoader;
    public RecyclerView recyclerView;
    public BaseRecyclerAdapter adapter;
    /**
     * Overlay drawn over the RecyclerView for placeholder and empty states; it stays null if the
     * constructor returns early.
     */
    public LoadingOverlay statusView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Set only by setupAdapter, so header and footer calls do nothing until an adapter has been
     * attached.
     */
    public HeaderFooterAdapter headerHelper;

    public ListController(Activity activity,
                          ListPresenter.ListView itemClickListener,
                          ListConfig config, ListPresenter pageLoader,
                          RecyclerView recyclerView,
                          BaseRecyclerAdapter adapter,
                          SwipeRefreshLayout refreshLayout) {
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        this.config = config;
        this.pageLoader = pageLoader;
        this.recyclerView = recyclerView;

        // If any required argument is null, no views are wired and statusView, adapter and
        // headerHelper all stay null.
        if (this.activity == null
                | this.itemClickListener == null
                | this.config == null
                | this.pageLoader == null
                | this.recyclerView == null) {
            return;
        }

        statusView = new LoadingOverlay(recyclerView);
        setLayoutAndDecoration(this.config.getLayoutManager(),
                this.config.getItemDecoration());
        // Must run before the header and footer calls below, because it creates headerHelper and
        // they skip silently while it is null.
        bindAdapter(adapter);
        bindRefreshLayout(refreshLayout);
        setHeaderView(this.config.getHeaderView());
        addFooterView(this.config.getLoadingView());

    }

    public void showPlaceholder() {
        if (null != statusView) {
            statusView.showPlaceholder(this.config.getPlaceholderView());
        }
    }

    /**
     * Requests a page only while the adapter is empty, so it acts as an initial load; once rows
     * exist, further pages come from the load-more listener.
     */
    public ListController loadNextPage() {
        if ((pageLoader != null) && ((adapter != null) && (adapter.getItemCount() == 0))) {
            pageLoader.requestPage(adapter.getNextPageIndex());
        }
        return this;
    }

    /**
     * 如果不需要拉新自动加载第一页，可以手动加载
     */
    public ListController<M> loadFirstPageIfNeeded() {
        if (config.shouldLoadFirstPage()) {
            loadNextPage();
        }
        return this;
    }

    /**
     * Returns without storing anything when either the RecyclerView or the adapter is null.
     * Auto-load is applied even when load-more is off.
     */
    public ListController setupAdapter(BaseRecyclerAdapter adapter,
                                       HeaderFooterAdapter.LoadMoreListener listener) {
        if (recyclerView == null | adapter == null) {
            return this;
        }
        this.adapter = adapter;
        AdapterBuilder builder = AdapterBuilder
                .with(adapter);
        if (config.isLoadMoreEnabled()) {
            builder.setLoadMoreEnabled(true);
            builder.setLoadMoreListener(listener);
        }
        builder.setAutoLoadMore(config.isAutoLoadEnabled());
        headerHelper = builder.attachTo(recyclerView);

        // Clicks go through the static getter, so they reach the itemClickListener field as it is
        // at click time; nothing happens while it is null.
        adapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<M>() {
            @Override
            public void onItemClicked(int position, M data) {
                if (getItemClickListener(ListController.this) != null) {
                    getItemClickListener(ListController.this).onItemClicked(position, data);
                }
            }
        });
        return this;
    }

    public final void setLayoutAndDecoration(
            RecyclerView.LayoutManager layoutManager,
            RecyclerView.ItemDecoration itemDecoration) {
        if (recyclerView == null | activity == null) {
            return;
        }
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        if (itemDecoration != null) {
            // addItemDecoration appends rather than replaces, so calling this twice stacks two
            // decorations.
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    public void onLoadMoreSuccess(PageResponse<M> data, boolean finished) {
        finishLoading(finished);
        // The loading footer is added again after every successful page.
        addFooterView(this.config.getLoadingView());
        if (adapter != null) {
            // Appends the new page to the existing rows; data must not be null because getList()
            // is called on it.
            adapter.showMoreData(data.getList());
        }
    }

    public void onLoadFailed(int page) {
        if (statusView == null) {
            return;
        }
        // For page 1 the list had no data, so the empty view is shown and pull-to-refresh is
        // enabled; for page 3, for example, the existing rows stay and load-more is only marked
        // complete.
        if (page == 1) {
            // 第一页加载失败时显示空页视图
            statusView.showEmptyView(config.getEmptyView());
            if (refreshLayout != null) {
                refreshLayout.setEnabled(true);
            }
        } else {
            if (null != headerHelper) {
                headerHelper.setLoadMoreComplete(true);
            }
        }
    }

    public void onRefreshSuccess(PageResponse<M> data, boolean finished) {
        finishLoading(finished);
        addFooterView(this.config.getLoadingView());
        if (adapter != null) {
            // Replaces all rows, unlike showMoreData, which appends.
            adapter.refreshAllData(data.getList());
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void onRefreshFailed() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        ToastUtil.show("刷新失败");
    }

    /**
     * Hides the overlay, re-enables refresh that bindRefreshLayout disabled, and passes finished
     * on to the load-more footer.
     */
    public final void finishLoading(boolean finished) {
        if (null != statusView) {
            statusView.hide();
        }
        if (refreshLayout != null) {
            refreshLayout.setEnabled(true);
        }
        if (null != headerHelper) {
            headerHelper.setLoadMoreComplete(finished);
        }
    }

    public void addFooterView(View view) {
        if (null != headerHelper && view != null) {
            headerHelper.addFooterView(view);
        }
    }

    public final void setHeaderView(View view) {
        if (null != headerHelper && view != null) {
            headerHelper.addHeaderView(view);
            // The header count is always set to 1, matching the single header view added here.
            headerHelper.getAdapter().setHeaderNum(1);
        }
    }

    public final void bindAdapter(BaseRecyclerAdapter adapter) {
        // The listener reads the adapter argument, not the field; if that argument is null,
        // setupAdapter returns first and no listener is registered.
        setupAdapter(adapter, new HeaderFooterAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore(HeaderFooterAdapter.LoadMoreHolder holder) {
                if (getPageLoader(ListController.this) != null) {
                    getPageLoader(ListController.this).requestPage(adapter.getNextPageIndex());
                }
            }
        });
    }

    public void bindRefreshLayout(SwipeRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            this.refreshLayout = refreshLayout;
            // 先禁用，完成加载后再打开
            refreshLayout.setEnabled(false);

            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                    android.R.color.holo_green_light,
                    android.R.color.holo_red_light,
                    android.R.color.holo_purple);
            // Spinner starts at offset 0 and ends 250 pixels from the top.
            refreshLayout.setProgressViewOffset(false, 0, 250);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (getPageLoader(ListController.this) != null) {
                        getPageLoader(ListController.this).refresh();
                    }
                }
            });
        }
    }

    public static RecyclerView.LayoutManager createLayoutManager(boolean verticalArrangement) {
        // Built on the application context, so it does not hold a reference to an Activity; true
        // gives a vertical list, false a horizontal one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.getContext());
        layoutManager.setOrientation(verticalArrangement ?
                LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }

    /**
     * Supplies every per-list choice the controller reads: layout, decoration, load-more and
     * auto-load switches, the empty, loading, placeholder and header views, and whether a first
     * page is loaded.
     */
    public interface ListConfig {
        RecyclerView.LayoutManager getLayoutManager();

        RecyclerView.ItemDecoration getItemDecoration();

        boolean isLoadMoreEnabled();

        View getEmptyView();

        View getLoadingView();

        View getPlaceholderView();

        boolean isAutoLoadEnabled();

        View getHeaderView();

        boolean shouldLoadFirstPage();
    }

    public static int getLayoutId() {
        // Looks up the layout resource by its name at run time instead of through a generated R
        // constant.
        return DeviceInfo.getResourceId("ppx_fragment_common_list", "layout", AppContext.getContext());
    }

    public static int getDefaultSpanCount() {
        return LayoutConstants.DEFAULT_SPAN_COUNT;
    }

    /**
     * Used by the anonymous listeners so that they read the field's current value when an event
     * fires.
     */
    public static ListPresenter getPageLoader(ListController controller) {
        return controller.pageLoader;
    }

    public static ListPresenter.ListView getItemClickListener(ListController controller) {
        return controller.itemClickListener;
    }
}
