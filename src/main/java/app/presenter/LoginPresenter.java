package app.presenter;

import android.os.Message;

import app.request.UserLoginRequest;
import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.user.UserInfo;

public class LoginPresenter extends BaseWorkerPresenter<LoginPresenter.LoginView> {


    public interface LoginView {
        void showLoginLoading();

        void showLoginSuccess(UserInfo userInfo);

        void showLoginError(String message);
    }

    public String username;
    public String token;
    public String deviceId;
    public String platform;

    public LoginPresenter(LoginView view) {
        super(view);
    }

    /**
     * The credentials are kept in fields because the background handler reads them later. A second
     * call made before message 16 is handled overwrites them, so the request uses the latest
     * values.
     */
    public void login(String username, String token, String deviceId, String platform) {
        this.username = username;
        this.token = token;
        this.deviceId = deviceId;
        this.platform = platform;
        sendEmptyBackgroundMessage(16);
    }


    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        // This runs on the background thread, so every view call is posted with runOnUiThread. The
        // loading state is posted before the login request is made.
        if (msg.what == 16) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mView.showLoginLoading();
                }
            });
            final UserLoginRequest request = new UserLoginRequest()
                    .requestLogin(username, token, deviceId, platform);
            if (request.isSuccess()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.showLoginSuccess(request.getUserInfo());
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.showLoginError(request.getMessage());
                    }
                });
            }
        }
    }
}
