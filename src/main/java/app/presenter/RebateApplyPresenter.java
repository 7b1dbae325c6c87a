package app.presenter;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import app.list.base.BaseResponse;
import app.request.RebateApplyRequest;
import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.RebateRecordInfo;
import com.brivivia.sdk.common.entity.VipInfo;

public class RebateApplyPresenter extends BaseWorkerPresenter<RebateApplyPresenter.RebateApplyView> {

    public interface RebateApplyView {
        void showApplyProgress();
        void onApplyFailed();
        void showApplyResult(VipInfo vipInfo);
    }

    public RebateRecordInfo rebateRecord;

    public int rebateIndex;
    public String rebateType;

    public RebateApplyPresenter(RebateApplyView view) {
        super(view);
    }


    /**
     * The fields are set before validation so the background handler sees this call's values. A
     * null record returns without any feedback.
     */
    public void applyRebate(String rebateType, RebateRecordInfo rebateRecordInfo, final int index) {
        this.rebateType = rebateType;
        this.rebateIndex = index;
        rebateRecord = rebateRecordInfo;
        if (rebateRecordInfo == null) {
            return;
        }

        // Server and role name must each hold more than spaces. A failed check shows a toast and
        // returns before the progress view appears, so no request is sent.
        if (TextUtils.isEmpty(rebateRecord.getServer())
                || TextUtils.isEmpty(rebateRecord.getServer().replace(" ", ""))) {
            showToast("请输入游戏区服");
            return;
        }
        if (TextUtils.isEmpty(rebateRecord.getRoleName()) || TextUtils.isEmpty(rebateRecord.getRoleName().replace(" ", ""))) {
            showToast("请输入角色名");
            return;
        }

        mView.showApplyProgress();
        // Message 17 makes the apply request on the background thread.
        sendEmptyBackgroundMessage(17);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        switch (msg.what) {
            case 17:
                RebateApplyRequest request = new RebateApplyRequest();
                BaseResponse baseResponse = request.apply(rebateType, rebateRecord, rebateIndex);
                // On success, APPLY_REBATE_SUCCESS is broadcast so listening lists refresh, and
                // vipInfo goes to the view as message 1. On failure, message 2 reaches the view
                // and the server message is shown as a toast.
                if (baseResponse.isSuccess()) {
                    BroadcastUtil.sendBroadcast(new Intent(SDKActions.APPLY_REBATE_SUCCESS));
                    Message reMsg = obtainUiMessage();
                    reMsg.what = 1;
                    reMsg.obj = request.vipInfo;
                    sendUiMessage(reMsg);
                } else {
                    sendEmptyUiMessage(2);
                    showToast(baseResponse.getMessage());
                }
                break;
        }
    }
    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        switch (msg.what) {
            case 1:
                mView.showApplyResult((VipInfo) msg.obj);
                break;
            case 2:
                mView.onApplyFailed();
                break;
        }
    }
}
