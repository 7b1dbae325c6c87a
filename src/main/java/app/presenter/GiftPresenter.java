package app.presenter;

import app.async.TaskRunner;
import app.device.SdkUtils;
import app.request.GiftDetailRequest;
import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.entity.GiftInfo;

public class GiftPresenter extends BaseWorkerPresenter<GiftPresenter.GiftView> {

    public interface GiftView {
        void showGiftError();
        void showLoading();
        void showGift(GiftInfo giftInfo);

    }

    public GiftPresenter(GiftView view) {
        super(view);
    }


    /**
     * Shows the loading state at once, then fetches the gift off the main thread. The callback
     * shows either the gift or a toast and the error state.
     */
    public void loadGift(final String giftId) {
        mView.showLoading();

        TaskRunner.execute(new TaskRunner.BackgroundTask<GiftDetailRequest>() {
            @Override
            public GiftDetailRequest run() {
                return new GiftDetailRequest().requestGift(giftId);
            }
        }, new TaskRunner.ResultCallback<GiftDetailRequest>() {
            @Override
            public void onResult(GiftDetailRequest result) {
                // A result that arrives after the view is gone is dropped, so neither the toast
                // nor any view call runs.
                if (SdkUtils.isAlive(mView)) {
                    if (result.isSuccess()) {
                        mView.showGift(result.getGiftInfo());
                    } else {
                        showToast(result.getMessage());
                        mView.showGiftError();
                    }
                }
            }
        });
    }
}
