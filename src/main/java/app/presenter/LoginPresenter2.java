package app.presenter;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import app.core.AppContext;
import app.request.LoginRequestBase;
import app.request.PasswordLoginRequest;
import app.request.RegisterRequest;
import app.request.ResetPasswordRequest;
import app.request.SmsCodeRequest;
import app.request.SmsLoginRequest;
import app.request.TokenLoginRequest;
import app.stats.EventReporter;
import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.user.UserInfo;
import sdk.user.UserCache;
import sdk.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 登录界面：短信/密码/token登录、注册、发送验证码、找回密码、已保存账号的选择和删除
 */
public class LoginPresenter2 extends BaseWorkerPresenter<LoginPresenter2.LoginView> {

    public interface LoginView {
        void onLoginStateLoaded();

        void onLoginStateChecked();

        void onUserListLoaded(List<UserInfo> userList, int type);

        void onLoginDone();

        void onLoginStart();

        void onLoginSuccess();

        void onRegisterStart();

        void onResetPasswordStart();

        void onShowForgotPassword();

        void onShowAgreement();

        void onAccountCleared();

        void onPasswordChanged();
    }

    /** 登录方式：短信（phone, code） */
    public static final int TYPE_SMS = 1;
    /** 登录方式：密码（username, password） */
    public static final int TYPE_PASSWORD = 2;
    /** 登录方式：token（username, token, userid） */
    public static final int TYPE_TOKEN = 3;

    public static final int MSG_LOGIN = 1;
    public static final int MSG_REGISTER = 2;
    public static final int MSG_SEND_SMS = 3;
    public static final int MSG_RESET_PASSWORD = 4;
    public static final int MSG_LOAD_USERS = 5;
    public static final int MSG_LOAD_CONFIG = 6;

    /** 1 快速登录页，2 账号登录页，3 账号登录页并用token登录 */
    public int loginState = 1;
    public int loginType;
    public Bundle loginBundle = new Bundle();
    public String phone;

    public LoginPresenter2(LoginView view) {
        super(view);
        // 打开登录界面时先取 SDK 配置（用户协议等），不等登录
        sendEmptyBackgroundMessage(MSG_LOAD_CONFIG);
    }

    public int getLoginState() {
        return loginState;
    }

    public Bundle getLoginBundle() {
        return loginBundle;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * 登录
     *
     * @param type   {@link #TYPE_SMS} / {@link #TYPE_PASSWORD} / {@link #TYPE_TOKEN}
     * @param bundle 登录参数
     */
    public void startLogin(int type, Bundle bundle) {
        loginType = type;
        loginBundle = bundle;
        if (type == TYPE_SMS) {
            phone = bundle.getString("phone");
        }
        mView.onLoginStart();
        sendEmptyBackgroundMessage(MSG_LOGIN);
    }

    public void register(String phone, String code, String password) {
        this.phone = phone;
        loginBundle = codeBundle(phone, code, password);
        mView.onRegisterStart();
        sendEmptyBackgroundMessage(MSG_REGISTER);
    }

    public void resetPassword(String phone, String code, String password) {
        this.phone = phone;
        loginBundle = codeBundle(phone, code, password);
        mView.onResetPasswordStart();
        sendEmptyBackgroundMessage(MSG_RESET_PASSWORD);
    }

    public void sendSmsCode(String phone) {
        this.phone = phone;
        sendEmptyBackgroundMessage(MSG_SEND_SMS);
    }

    /**
     * 读取已保存的账号
     *
     * @param type 0 账号页下拉列表，其他 快速登录页
     */
    public void loadUserList(int type) {
        Message msg = obtainBackgroundMessage();
        msg.what = MSG_LOAD_USERS;
        msg.arg1 = type;
        sendBackgroundMessage(msg);
    }

    /**
     * 选择已保存的账号：有token时在账号页用token登录，否则在账号页填入账号
     */
    public void selectUser(UserInfo user) {
        loginBundle = new Bundle();
        loginBundle.putString("username", user.getUserName());
        loginBundle.putString("token", user.getToken());
        loginBundle.putString("userid", user.getUserId());
        loginState = TextUtils.isEmpty(user.getToken()) ? 2 : 3;
        mView.onLoginStateChecked();
    }

    /**
     * 删除已保存的账号
     *
     * @param inInput 是否是账号页输入框中的账号（是则清空输入框）
     */
    public void deleteUser(UserInfo user, boolean inInput) {
        UserCache.deleteUser(user);
        if (inInput) {
            mView.onAccountCleared();
        }
        loadUserList(0);
        loadUserList(1);
    }

    public void showForgotPassword() {
        mView.onShowForgotPassword();
    }

    public void showAgreement() {
        mView.onShowAgreement();
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        Bundle b = loginBundle;
        switch (msg.what) {
            case MSG_LOGIN:
                if (loginType == TYPE_SMS) {
                    onLoginResult(new SmsLoginRequest().requestSmsLogin(b.getString("phone"), b.getString("code")));
                } else if (loginType == TYPE_PASSWORD) {
                    onLoginResult(new PasswordLoginRequest().requestPasswordLogin(b.getString("username"), b.getString("password")));
                } else {
                    onLoginResult(new TokenLoginRequest().requestTokenLogin(b.getString("username"), b.getString("token"), b.getString("userid")));
                }
                break;
            case MSG_REGISTER:
                loginType = 0;
                onLoginResult(new RegisterRequest().requestRegister(b.getString("phone"), b.getString("code"), b.getString("password")));
                break;
            case MSG_SEND_SMS:
                showToast(new SmsCodeRequest().requestSmsCode(phone).getMessage());
                break;
            case MSG_RESET_PASSWORD:
                final ResetPasswordRequest reset = new ResetPasswordRequest()
                        .requestResetPassword(b.getString("phone"), b.getString("code"), b.getString("password"));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (reset.isSuccess()) {
                            mView.onPasswordChanged();
                        } else {
                            backToPage(2, reset.getMessage());
                        }
                    }
                });
                break;
            case MSG_LOAD_USERS:
                final List<UserInfo> users = UserCache.readAllCachedUsers();
                final int type = msg.arg1;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.onUserListLoaded(users, type);
                    }
                });
                break;
            case MSG_LOAD_CONFIG:
                HashMap<String, Object> map = new HashMap<>();
                map.put("cmd", 802);
                ArrayList<HashMap<String, Object>> params = new ArrayList<>();
                params.add(map);
                new LoginRequestBase().send(new LoginRequestBase.LoginUrl(), params);
                break;
            default:
                break;
        }
    }

    /**
     * 登录（注册）结果：成功时设为当前账号（并保存），失败时提示并回到登录页
     */
    public final void onLoginResult(final LoginRequestBase request) {
        if (request.isSuccess()) {
            UserManager.setCurrentUser(request.getUserInfo());
            AppContext.setLoginUser(request.getUserInfo());
        }
        // 统计：注册 / 登录结果（按当前账号的渠道上报）
        if (loginType == 0) {
            EventReporter.reportRegister(request.isSuccess());
        } else {
            EventReporter.reportLogin(request.isSuccess());
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!request.isSuccess()) {
                    backToPage(loginType == TYPE_PASSWORD || loginType == TYPE_TOKEN ? 2 : 1, request.getMessage());
                } else if (loginType == TYPE_TOKEN) {
                    mView.onLoginSuccess();
                } else {
                    mView.onLoginDone();
                }
            }
        });
    }

    public final void backToPage(int state, String message) {
        showToast(message);
        loginState = state;
        mView.onLoginStateLoaded();
    }

    public static Bundle codeBundle(String phone, String code, String password) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("code", code);
        bundle.putString("password", password);
        return bundle;
    }
}
