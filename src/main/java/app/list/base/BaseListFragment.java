/*
 * Base fragment for a paginated list screen. Once the view exists, it finds the RecyclerView and
 * SwipeRefreshLayout and builds the subclass's adapter. It hands these, with itself and the
 * presenter, to a ListController that may load the first page at once. The fragment serves both as
 * the controller's configuration, with defaults that subclasses can override, and as the
 * presenter's list view, forwarding each load result to the controller. It also supplies the state
 * views built by LoadingOverlay.StateViewFactory, whose texts come from three overridable message
 * methods.
 */
package app.list.base;

import app.async.ListController;
import app.async.LoadingOverlay;
import app.sdk.core.common.device.ResourceIds;
import app.net.model.PageResponse;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.framework.base.BaseMvpFragment;
import com.brivivia.framework.base.BaseRecyclerAdapter;

public abstract class BaseListFragment<P extends ListPresenter, M> extends BaseMvpFragment<P>
        implements ListPresenter.ListView<M>, ListController.ListConfig {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ListController<M> listHelper;
    /**
     * Created by createAdapter in initViews and passed to the controller, which is what fills it
     * with page data.
     */
    public BaseRecyclerAdapter adapter;
    //获取分页数据适配器
    public abstract BaseRecyclerAdapter createAdapter();

    /**
     * The configuration defaults below turn on auto load, load more and first-page loading, with
     * no header view or item decoration; a screen overrides only what differs.
     */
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
        // The layout manager comes from the controller's own factory, so lists look the same
        // unless a subclass replaces it.
        return ListController.createLayoutManager(true);
    }

    @Override
    public boolean shouldLoadFirstPage() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return ListController.getLayoutId();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up only after super.onViewCreated, so the layout from getLayoutResId is
        // already inflated.
        initViews(view);
    }

    public void initViews(View root) {
        recyclerView = root.findViewById(ResourceIds.Id.recycler_view);
        refreshLayout = root.findViewById(ResourceIds.Id.swipe_refresh_layout);
        // The adapter must exist before the controller is built, because it is a constructor
        // argument.
        adapter = createAdapter();
        // The fragment is passed twice, as the controller's config and as its list view, and
        // loadFirstPageIfNeeded runs straight away, so loading can start during onViewCreated.
        listHelper = new ListController<M>(getActivity(), this, this,
                mPresenter, recyclerView, adapter, refreshLayout).loadFirstPageIfNeeded();
    }

    /**
     * Default is a no-op; subclasses override it to react to item taps.
     */
    @Override
    public void onItemClicked(int position, M m) {

    }

    @Override
    public void showLoading() {
        // These null checks drop presenter callbacks that arrive while listHelper is still unset,
        // such as before initViews has run.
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
            // An empty refresh result is handed to the controller's onRefreshFailed handler.
            listHelper.onRefreshFailed();
        }
    }

    @Override
    public View getEmptyView() {
        //返回错误界面
        return LoadingOverlay.StateViewFactory.forState(2)
                .withMessage(errorMessage())
                .withClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //加载数据
                        listHelper.loadNextPage();
                    }
                })
                .build();
    }

    /**
     * @return 基于recyclerview的状态布局
     */
    @Override
    public View getLoadingView() {
        return LoadingOverlay.StateViewFactory.forState(1)
                .withView(recyclerView)
                .withMessage(emptyMessage())
                .build();
    }

    /**
     *
     * @return 获取占位布局
     */
    @Override
    public View getPlaceholderView() {
        return LoadingOverlay.StateViewFactory.forState(0)
                .withMessage(loadingMessage())
                .build();
    }

    //重写错误、空和加载信息
    public String emptyMessage() {
        return null;
    }

    public String loadingMessage() {
        return null;
    }

    public String errorMessage() {
        return null;
    }

}
