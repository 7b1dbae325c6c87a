package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import app.core.AppContext;
import app.core.ConfigManager;
import app.async.UserSession;
import app.device.ImageLoader;
import app.device.SdkUtils;
import app.device.StoragePaths;
import app.net.model.FcmConfig;
import app.request.FcmConfigRequest;
import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.ui.activity.IdentityCollectActivity;
import com.brivivia.sdk.ui.activity.OfflineForceActivity;
import com.brivivia.sdk.ui.activity.OnlineControlActivity;
import sdk.user.UserManager;

public class PushPresenter extends BaseWorkerPresenter {

    public static PushPresenter instance;

    public boolean polling;

    /**
     * Creates one process-wide instance, bound to the application context, on first use. The
     * method is synchronized so that concurrent first calls still create only one.
     */
    public static synchronized PushPresenter getInstance() {
        if (instance == null) {
            instance = new PushPresenter(AppContext.getContext());
        }
        return instance;
    }

    public PushPresenter(Context context) {
        super(context);
    }

    /**
     * Queues message 513 one second out. This happens only for a logged-in user whose identity
     * flag is not 1, and only when push mode is not 0.
     */
    public synchronized void scheduleUserCheck() {
        if (UserManager.isLoggedIn() && UserManager.getCurrentUser().getIsIdentityReg() != 1
                && ConfigManager.getInstance().getPushMode() != 0) {
            sendEmptyBackgroundMessageDelayed(513, 1000L);
        }
    }

    /**
     * The polling flag stops a second call from starting a parallel poll chain. The first poll
     * runs after 60 seconds.
     */
    public synchronized void startPolling() {
        if (!polling) {
            polling = true;
            sendEmptyBackgroundMessageDelayed(512, 60000L);
        }
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        switch (msg.what) {
            case 512:
                String userName = UserManager.getUserName();
                FcmConfigRequest configRequest = new FcmConfigRequest().requestFcmConfig(userName);
                // On a null or failed request, retry after 300 seconds (5 minutes). Polling stays
                // true, so startPolling will not start a second chain meanwhile.
                if (configRequest == null || !configRequest.isSuccess()) {
                    sendEmptyBackgroundMessageDelayed(512, 300000L);
                    return;
                }
                FcmConfig fcmConfig = configRequest.getFcmConfig();
                // The config is handed to the UI thread as message 256, and the next poll is
                // scheduled there.
                Message reMsq = obtainUiMessage();
                reMsq.what = 256;
                reMsq.obj = fcmConfig;
                reMsq.sendToTarget();
                break;
            case 513:
                // Without a push URL there is nothing to fetch. The image is saved under imageDir
                // with the file name taken from the URL. A failed download is ignored.
                if (TextUtils.isEmpty(ConfigManager.getInstance().getPushUrl())) {
                    return;
                }
                ImageLoader loader = new ImageLoader();
                final String imageUrl = ConfigManager.getInstance().getPushUrl();
                loader.download(imageUrl, StoragePaths.imageDir + SdkUtils.getFileName(imageUrl), new ImageLoader.DownloadCallback() {
                    @Override
                    public void onSuccess(String newPath) {
                        Message msg = new Message();
                        msg.what = 257;
                        msg.obj = newPath;
                        sendUiMessage(msg);
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });
                break;
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        switch (msg.what) {
            case 256:
                // A missing or wrongly typed payload ends polling, so a later startPolling can
                // begin a new chain.
                if (msg.obj == null || !(msg.obj instanceof FcmConfig)) {
                    polling = false;
                } else {
                    final FcmConfig fcmConfig = (FcmConfig) msg.obj;
                    // Opens the control screen only for a positive type, and only when none of the
                    // three screens is already showing. NEW_TASK is needed because the application
                    // context is used, not an activity.
                    if (fcmConfig.getFcmType() > 0 && !OnlineControlActivity.isShowing && !OfflineForceActivity.isShowing && !IdentityCollectActivity.isShowing) {
                        final Context context = AppContext.getContext();
                        Intent intent = new Intent(context, OnlineControlActivity.class);
                        intent.putExtra("key_fcminfo", fcmConfig);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    // Polling goes on only while the state is 1 and the interval is positive. The
                    // interval is in seconds, so 30 gives a 30000 ms delay; any other case clears
                    // the flag.
                    if (fcmConfig.getFcmState() == 1 && fcmConfig.getFcmInterval() > 0) {
                        polling = true;
                        sendEmptyBackgroundMessageDelayed(512, fcmConfig.getFcmInterval() * 1000);
                    } else {
                        polling = false;
                    }
                }
                break;
            case 257:
                // Only a non-empty downloaded path is shown as the identity guide image.
                if (msg.obj != null && !TextUtils.isEmpty((String) msg.obj)) {
                    UserSession.showIdentityGuideImage((String) msg.obj);
                    break;
                }
                break;
        }
    }
}
