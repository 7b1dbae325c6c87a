package app.presenter;

import app.async.TaskRunner;
import app.request.SubAccountRequest;
import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.entity.SubAccountInfo;

public class SubAccountPresenter extends BaseWorkerPresenter<SubAccountPresenter.SubAccountView2> {

    public interface SubAccountView2 {
        void showError();
        void showLoading();

        void showSubAccount(SubAccountInfo subAccountInfo);
    }

    public SubAccountPresenter(SubAccountView2 view) {
        super(view);
    }


    /**
     * Shows loading, then queries the sub-account for the alt id off the main thread. The callback
     * shows either the account or a toast and the error state.
     */
    public void querySubAccount(final String altid){
        mView.showLoading();
        TaskRunner.execute(new TaskRunner.BackgroundTask<SubAccountRequest>() {
            @Override
            public SubAccountRequest run() {
                return new SubAccountRequest().requestSubAccount(altid);
            }
        }, new TaskRunner.ResultCallback<SubAccountRequest>() {
            @Override
            public void onResult(SubAccountRequest result) {
                if (result!=null && result.isSuccess()){
                    mView.showSubAccount(result.getSubAccountInfo());
                }else {
                    // The empty-string prefix makes a null message appear as the text null.
                    ToastUtil.show("" + result.getMessage());
                    mView.showError();
                }
            }
        });
    }
}
