package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import app.list.base.ListPresenter;
import app.net.model.PageResponse;
import app.request.RebateDetailRequest;
import app.request.RebateListRequest;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.RebateInfo;

import java.util.ArrayList;

public class RebateRecordPresenter extends ListPresenter<RebateRecordPresenter.RebateView, RebateInfo> {


    public interface RebateView extends ListPresenter.ListView<RebateInfo> {

        void showRebate(int rebateType, RebateInfo rebateInfo, RebateInfo apiRebateInfo);

        void showRebateOptions(ArrayList<String> options);
    }

    public RebateInfo rebateInfo;

    public RebateRecordPresenter(RebateView view) {
        super(view);
    }


    /**
     * Stores the record and loads its detail on the background thread as message 18.
     */
    public void setRebateInfo(RebateInfo rebateInfo) {
        this.rebateInfo = rebateInfo;
        sendEmptyBackgroundMessage(18);
    }
    /**
     * Login, logout and a successful apply each trigger a refresh; see handleBroadcast.
     */
    @Override
    public void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);
        actions.add(SDKActions.APPLY_REBATE_SUCCESS);
        actions.add(SDKActions.LOGIN_SUCCESS);
        actions.add(SDKActions.LOGOUT_SUCCESS);
    }

    @Override
    public Class getDataClass() {
        return RebateInfo.class;
    }

    /**
     * Only for page 1, this also fetches the option list as message 17, so every refresh reloads
     * the options along with the first page.
     */
    @Override
    public PageResponse<RebateInfo> fetchPage(int page, String lastId) {
        if (page == 1) {
            sendEmptyBackgroundMessage(17);
        }
        return super.fetchPage(page, lastId);
    }

    @Override
    public int getApiId() {
        return 702;
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        switch (msg.what) {
            case 17:
                // The options reach the view as a string list through message 1.
                final RebateListRequest request = new RebateListRequest().requestRebates();
                if (request != null && request.isSuccess()) {
                    Message reMsg = obtainUiMessage();
                    reMsg.what = 1;
                    reMsg.obj = request.getList();
                    sendUiMessage(reMsg);
                } else {
                    showToast(request.getMessage());
                }
                break;
            case 18:
                // A detail needs a stored record; without one, nothing is requested.
                if (rebateInfo == null) {
                    return;
                }
                // Sends the order id together with the sub-account alt id when one exists and is
                // non-empty, and an empty string otherwise.
                final RebateDetailRequest detailRequest = new RebateDetailRequest()
                        .requestRebate(rebateInfo.getOrderId(), rebateInfo.getSubAccountInfo() != null && !TextUtils.isEmpty(rebateInfo.getSubAccountInfo().getAltId()) ? rebateInfo.getSubAccountInfo().getAltId() : "");
                if (detailRequest != null && detailRequest.isSuccess()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The view gets the rebate type, the record that was passed in, and
                            // the record the server returned.
                            mView.showRebate(detailRequest.getRebateType(), rebateInfo, detailRequest.getRebateInfo());
                        }
                    });
                } else {
                    showToast(detailRequest.getMessage());
                }
                break;
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        switch (msg.what) {
            case 1:
                // The cast matches the list that the background handler put into message 1.
                mView.showRebateOptions((ArrayList<String>) msg.obj);
                break;
        }
    }

    /**
     * Any of the three registered actions reloads the list from the first page, which also reloads
     * the options.
     */
    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        String action = intent.getAction();
        if (TextUtils.equals(SDKActions.LOGIN_SUCCESS, action)
                || TextUtils.equals(SDKActions.LOGOUT_SUCCESS, action)
                || TextUtils.equals(action, SDKActions.APPLY_REBATE_SUCCESS)) {
            refresh();
        }
    }

}
