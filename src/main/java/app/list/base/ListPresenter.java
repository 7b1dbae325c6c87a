/*
 * Paging presenter that fetches list pages on a background thread and reports to a ListView on the
 * UI thread through numbered messages. requestPage and refresh post background messages 8193 and
 * 8194. handleBackgroundMessage fetches through resolvePage and answers with UI messages, which
 * handleUiMessage turns into ListView callbacks. currentPage holds the last page fetched
 * successfully and supplies the lastId cursor for the next page after the first. Subclasses set
 * the api id, data class and page size and may rework each page in processPage before it is
 * delivered.
 */
package app.list.base;

import app.net.model.PageResponse;
import app.request.DataFetcher;

import android.os.Message;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;

public abstract class ListPresenter<V extends ListPresenter.ListView, M> extends BaseWorkerPresenter<V> {

    /**
     * Callbacks run on the UI thread through handleUiMessage; page is the page index that failed
     * to load.
     */
    public interface ListView<M> {

        void showLoading();

        void showError(int page);

        void onLoadMoreSuccess(PageResponse<M> page, boolean finished);

        void onRefreshSuccess(PageResponse<M> page, boolean finished);

        /**
         * 空视图
         */
        void showEmpty();

        /**
         * 点击
         */
        void onItemClicked(int position, M item);

    }

    /**
     * Updated only by successful fetches in resolvePage and read there for the next cursor.
     */
    public PageResponse<M> currentPage;

    @Override
    public void handleBackgroundMessage(Message msg) {
        switch (msg.what) {
            case 8193: // 请求分页数据
                int pageIndex = msg.arg1;
                // Page 1 first shows the loading state, then fetches; later pages fetch without
                // it.
                if (pageIndex == 1) {
                    sendEmptyUiMessage(4101);
                }
                PageResponse<M> page = resolvePage(false, pageIndex);
                if (page != null) {
                    Message uiMsg = obtainUiMessage();
                    uiMsg.what = 4099;
                    // processPage runs on the background thread, so subclass work there does not
                    // block the UI.
                    uiMsg.obj = processPage(page);
                    uiMsg.sendToTarget();
                } else {
                    Message uiMsg = obtainUiMessage();
                    uiMsg.what = 4100;
                    // The failed page index rides in arg1 so the view can report which page
                    // failed.
                    uiMsg.arg1 = pageIndex;
                    sendUiMessage(uiMsg);
                }
                break;
            case 8194: // 重新加载第一页
                // A refresh always asks for page 1 with cursor "0", whatever was loaded before.
                PageResponse<M> cache = resolvePage(true, 1);
                if (cache != null) {
                    Message uiMsg = obtainUiMessage();
                    uiMsg.what = 65537;
                    uiMsg.obj = processPage(cache);
                    uiMsg.sendToTarget();
                } else {
                    // A failed refresh shows the empty view, not the error view.
                    sendEmptyUiMessage(65538);//发送空布局
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        switch (msg.what) {
            case 4099:
                // Nothing is delivered when no view is attached, and the instanceof check skips
                // messages without a page.
                if (mView != null && msg.obj instanceof PageResponse) {
                    PageResponse<M> page = (PageResponse<M>) msg.obj;
                    // finished is true exactly when the page reports hasNext equal to 0.
                    mView.onLoadMoreSuccess(page, page.getHasNext() == 0);
                }
                break;
            case 65537:
                if (mView != null && msg.obj instanceof PageResponse) {
                    PageResponse<M> page = (PageResponse<M>) msg.obj;
                    mView.onRefreshSuccess(page, page.getHasNext() == 0);
                }
                break;
            case 4101:
                if (mView != null) {
                    mView.showLoading();
                }
                break;
            case 4100:
                if (mView != null) {
                    mView.showError(msg.arg1);
                }
                break;
            case 65538:
                if (mView != null) {
                    mView.showEmpty();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a presenter with no view.
     */
    public ListPresenter() {
        this(null);
    }

    public ListPresenter(V view) {
        super(view);
    }

    public void requestPage(int page) {
        Message msg = obtainBackgroundMessage();
        msg.what = 8193;
        msg.arg1 = page;
        sendBackgroundMessage(msg);
    }

    public void refresh() {
        sendEmptyBackgroundMessage(8194);
    }

    /**
     * The cursor is "0" for refreshes and page 1; otherwise it is the last page's lastId. For
     * example, if page 1 returned lastId "57", requestPage(2) fetches page 2 after "57".
     */
    public final PageResponse<M> resolvePage(boolean isRefresh, int pageIndex) {
        String lastId = "0";
        if (!isRefresh && pageIndex != 1) {
            if (currentPage != null && !TextUtils.isEmpty(currentPage.getLastId())) {
                lastId = currentPage.getLastId();
            }
        }
        PageResponse<M> page = fetchPage(pageIndex, lastId);
        // A failed fetch leaves currentPage unchanged, so a retry reuses the same cursor.
        if (page != null) {
            currentPage = page;
        }
        return page;
    }

    public PageResponse<M> fetchPage(int page, String lastId) {
        // The request uses this presenter's api id, page size and data class; a response is
        // returned only when the fetcher reports success, otherwise null.
        DataFetcher fetcher = new DataFetcher<>()
                .fetch(getApiId(), page, lastId, getPageSize(), getDataClass());
        if (fetcher.isSuccess()) {
            return fetcher.getResponse();
        }
        return null;
    }

    public PageResponse<M> processPage(PageResponse<M> page) {
        return page;
    }

    /**
     * 获取页面大小
     * @return 页面大小
     */
    public int getPageSize() {
        // Defaults: 10 items per page, api id 0 and a null data class; list subclasses override
        // these to point at their data.
        return 10;
    }

    public int getApiId() {
        return 0;
    }

    public Class getDataClass() {
        return null;
    }

}
