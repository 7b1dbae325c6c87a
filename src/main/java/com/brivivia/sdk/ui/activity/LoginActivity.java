/*
 * Hosts the login flow in a dialog window. It creates seven fragments in one container, all
 * hidden, and showPage reveals one of them by index: 16 quick login, 17 account, 19 phone, 20
 * register, 21 forgot password, 22 agreement, 23 loading. checkAutoLogin chooses between showing a
 * page and starting a token login through LoginPresenter2. The presenter then calls back to switch
 * pages, fill user lists and report completion. afterLogin routes to the real-name guide, the
 * sub-account chooser or the success broadcast, then finishes; finish resets SDKApi.sIsLogining
 * and backEnabled.
 */
package com.brivivia.sdk.ui.activity;

import app.async.UserSession;
import app.core.ConfigManager;
import app.presenter.PushPresenter;
import app.device.PreferenceStore;
import app.sdk.core.common.device.ResourceIds;
import app.device.SdkUtils;
import sdk.user.UserCache;
import sdk.user.UserManager;
import app.presenter.LoginPresenter2;
import sdk.impl.app.ui.fragment.AccountFragment;
import sdk.impl.app.ui.fragment.AgreementFragment;
import sdk.impl.app.ui.fragment.ForgotPasswordFragment;
import sdk.impl.app.ui.fragment.LoadingFragment;
import sdk.impl.app.ui.fragment.PhoneLoginFragment;
import sdk.impl.app.ui.fragment.QuickLoginFragment;
import sdk.impl.app.ui.fragment.RegisterFragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.base.BaseDialogActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.user.UserInfo;

import java.util.List;

/**
 * 登录管理界面
 */
public class LoginActivity extends BaseDialogActivity<LoginPresenter2>
        implements LoginPresenter2.LoginView {


    public QuickLoginFragment quickLoginFragment;
    public AccountFragment accountFragment;
    public PhoneLoginFragment phoneLoginFragment;
    public RegisterFragment registerFragment;
    public ForgotPasswordFragment forgotPasswordFragment;
    public AgreementFragment agreementFragment;
    public LoadingFragment loadingFragment;
    /** 内容容器 */
    public ViewGroup contentContainer;

    /**
     * False only while page 23 (loading) is showing. onKeyDown then swallows back so an
     * in-progress request cannot be abandoned.
     */
    public boolean backEnabled = true;

    @Override
    public View createContentView() {
        return View.inflate(this, ResourceIds.LayoutConstants.login, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // showPage changes this container's background, so it must be bound before the first
        // showPage call.
        contentContainer = findViewById(ResourceIds.ViewIds.content_container);


        // Fragments must exist before checkAutoLogin, because showPage hides and shows every one
        // of them and checkAutoLogin writes into accountFragment's arguments.
        initFragments();

        checkAutoLogin();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !backEnabled) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public ForgotPasswordFragment getForgotPasswordFragment() {
        return forgotPasswordFragment;
    }

    @Override
    public LoginPresenter2 initPresenter() {
        return new LoginPresenter2(this);
    }

    public void checkAutoLogin() {

        // The saved user is the default; an intent extra, when present, replaces it below.
        UserInfo userInfo = UserCache.findSavedUser();

        boolean autoLoginBlocked = PreferenceStore.getInstance().isAutoLoginBlocked();

        // Without this extra, a saved or intent user with a token is logged in automatically.
        boolean autoLogin = getIntent().getBooleanExtra("intent_key_isauto_loading", true);//默认的自动登录
        boolean hasIntentUser = false;
        boolean hasExtra = getIntent().hasExtra("INTENT_KEY_USERINFO");
        if (hasExtra) {
            // Once the extra key exists, userInfo is replaced even by a null or incomplete parcel.
            // hasIntentUser becomes true only when name, token and id are all non-empty.
            userInfo = getIntent().getParcelableExtra("INTENT_KEY_USERINFO");
            if (userInfo != null && (!TextUtils.isEmpty(userInfo.getUserName()) &&
                    !TextUtils.isEmpty(userInfo.getToken()) &&
                    !TextUtils.isEmpty(userInfo.getUserId()))) {
                hasIntentUser = true;
            }
        }

        // Trace: with no complete intent user, a null user or an auto-login block shows page 16. A
        // complete intent user skips this even when blocked. An incomplete but non-null intent
        // user reaches the else branch when not blocked.
        if (!hasIntentUser && (userInfo == null || autoLoginBlocked)) {
            showPage(16);
        } else {
            String username = userInfo.getUserName();
            String token = userInfo.getToken();
            String userid = userInfo.getUserId();
            // With a token: auto mode starts a TYPE_TOKEN login; otherwise the credentials are
            // written into accountFragment's arguments and page 17 is shown. Without a token, only
            // the username is prefilled.
            if (!TextUtils.isEmpty(token)) {
                Bundle bundle = new Bundle();
                bundle.putString("username", username);
                bundle.putString("token", token);
                bundle.putString("userid", userid);
                if (autoLogin) {
                    getPresenter().startLogin(LoginPresenter2.TYPE_TOKEN, bundle);
                } else {
                    // Writes into the fragment's existing arguments bundle in place, so that
                    // bundle must be non-null here.
                    Bundle args = accountFragment.getArguments();
                    args.putString("username", username);
                    args.putString("token", token);
                    args.putString("userid", userid);
                    showPage(17);
                }
            } else {
                accountFragment.getArguments().putString("username", username);
                showPage(17);
            }
        }
    }

    public final void initFragments() {
        loadingFragment = LoadingFragment.newInstance();
        quickLoginFragment = QuickLoginFragment.newInstance();
        accountFragment = AccountFragment.newInstance();
        phoneLoginFragment = PhoneLoginFragment.newInstance();
        registerFragment = RegisterFragment.newInstance();
        forgotPasswordFragment = ForgotPasswordFragment.newInstance();
        agreementFragment = AgreementFragment.newInstance();
        // The loop sees only fragments already attached, for example ones restored after
        // recreation. The seven new ones are added afterwards in the same transaction and all
        // start hidden. commitAllowingStateLoss lets the commit run even after state has been
        // saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 重建时去掉系统恢复的旧页面，只留新建的这一套
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            transaction.remove(fragment);
        }
        transaction.add(ResourceIds.ViewIds.fragment_container, loadingFragment);
        transaction.add(ResourceIds.ViewIds.fragment_container, quickLoginFragment);
        transaction.add(ResourceIds.ViewIds.fragment_container, accountFragment);
        transaction.add(ResourceIds.ViewIds.fragment_container, phoneLoginFragment);
        transaction.add(ResourceIds.ViewIds.fragment_container, registerFragment);
        transaction.add(ResourceIds.ViewIds.fragment_container, forgotPasswordFragment);
        transaction.add(ResourceIds.ViewIds.fragment_container, agreementFragment);

        transaction
                .hide(quickLoginFragment)
                .hide(accountFragment)
                .hide(phoneLoginFragment)
                .hide(registerFragment)
                .hide(forgotPasswordFragment)
                .hide(agreementFragment)
                .hide(loadingFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onLoginStateLoaded() {
        // State 1 shows page 16. Any other state shows page 17, and state 3 also starts an account
        // login with the presenter's saved bundle. onLoginStateChecked repeats this logic.
        int loginState = getPresenter().getLoginState();
        if (loginState == 1) {
            showPage(16);
        } else {
            showPage(17);
            if (loginState == 3) {
                Bundle bundle = getPresenter().getLoginBundle();
                String username = bundle.getString("username");
                String token = bundle.getString("token");
                String userid = bundle.getString("userid");
                accountFragment.loginWith(username, token, userid);
            }
        }
    }

    @Override
    public void onLoginStateChecked() {
        int loginState = getPresenter().getLoginState();
        if (loginState == 1) {
            showPage(16);
        } else {
            showPage(17);
            if (loginState == 3) {
                Bundle bundle = getPresenter().getLoginBundle();
                String username = bundle.getString("username");
                String token = bundle.getString("token");
                String userid = bundle.getString("userid");
                accountFragment.loginWith(username, token, userid);
            }
        }
    }

    @Override
    public void onUserListLoaded(List<UserInfo> userList, int type) {
        // Type 0 fills the account list; every other type goes to quick login.
        if (type == 0) {
            accountFragment.setUserList(userList);
        } else {
            quickLoginFragment.setUserList(userList);
        }
    }

    @Override
    public void onLoginDone() {

        // A finished login lifts the auto-login block, so the next launch can log in
        // automatically.
        PreferenceStore.getInstance().setAutoLoginBlocked(false);
        afterLogin();

    }

    @Override
    public void onLoginStart() {
        // Page 23 also disables back through showPage.
        showPage(23);
        loadingFragment.setMessage("正在登录，请稍候...");
    }

    @Override
    public void onLoginSuccess() {
        PreferenceStore.getInstance().setAutoLoginBlocked(false);
        afterLogin();
    }

    /**
     * 登录后的下一步：未实名且配置要求时先实名引导（类型2，实名后或取消后带账号回到登录界面，暂不通知登录成功）；
     * 有小号时先选小号（选定后通知登录成功）；否则通知登录成功。注册后配置要求时弹实名引导（类型1）
     */
    public final void afterLogin() {
        UserInfo user = UserManager.getCurrentUser();
        ConfigManager config = ConfigManager.getInstance();
        // loginType 0 counts as a registration; user comes from UserManager and is dereferenced,
        // so it must be non-null.
        boolean register = getPresenter().loginType == 0;
        // Trace: for a non-registration login with no intent user, an identity-reg flag other than
        // 1 and config status other than 0, the type 2 guide opens and no success broadcast is
        // sent here. Otherwise sub-accounts open the chooser, or the success broadcast is sent.
        if (!register && !getIntent().hasExtra("INTENT_KEY_USERINFO")
                && user.getIsIdentityReg() != 1 && config.getRealNameStatus() != 0) {
            startActivity(new Intent(this, IdentityGuideActivity.class).putExtra("key_real_name_type", 2));
        } else if (user.getSubAccountInfos() != null && !user.getSubAccountInfos().isEmpty()) {
            startActivity(new Intent(this, ChooseSubAccountActivity.class));
        } else {
            broadcastLoginSuccess();
        }
        // Checked independently of the branch above, so after registration the type 1 guide opens
        // in addition to the chooser or the broadcast.
        if (register && config.getRealNameMode() != 0) {
            startActivity(new Intent(this, IdentityGuideActivity.class).putExtra("key_real_name_type", 1));
        }
        // Always finishes, whichever route was taken; the overridden finish clears the login
        // flags.
        finish();
    }

    @Override
    public void onRegisterStart() {
        showPage(23);
        loadingFragment.setMessage("正在注册，请稍候...");
    }

    @Override
    public void onResetPasswordStart() {
        showPage(23);
        loadingFragment.setMessage("正在重置密码，请稍候...");
    }

    @Override
    public void onShowForgotPassword() {
        showPage(21);
    }


    @Override
    public void onShowAgreement() {
        showPage(22);
    }


    @Override
    public void onAccountCleared() {
        if (accountFragment != null) {
            accountFragment.clearInput();
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Reset after super.finish, so another login can start and a later showPage starts from
        // back enabled.
        SDKApi.sIsLogining = false;
        backEnabled = true;
    }

    @Override
    public boolean isDialogStyle() {
        return true;
    }

    /**
     * Static, so it needs no LoginActivity instance. UserSession is cleared only when a current
     * user exists; the broadcast and the polling always run.
     */
    public static void broadcastLoginSuccess() {
        if (UserManager.getCurrentUser() != null) {
            UserSession.clear();
        }
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.LOGIN_SUCCESS));
        // 登录完成：开始防沉迷轮询和实名提醒
        PushPresenter.getInstance().startPolling();
        PushPresenter.getInstance().scheduleUserCheck();
    }

    @Override
    public void onPasswordChanged() {
        ToastUtil.show("已更改密码");
        // After a password change, an automatic login is started and this screen closes.
        SdkUtils.startLoginAuto(this);
        finish();
    }

    /**
     * 切换进入指定页面
     */
    public void showPage(int index) {
        // Skips fragment transactions once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // 根据页面类型，设置后退功能
        backEnabled = !(23 == index);
        if (23 == index) {
            contentContainer.setBackgroundResource(ResourceIds.ColorIds.loading_background);
        } else {
            contentContainer.setBackgroundResource(ResourceIds.DrawableIds.dialog_background);
        }
        // 隐藏掉所有页面
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Every page is hidden first, then at most one is shown; an unknown index such as 18
        // leaves all seven hidden.
        ft
                .hide(quickLoginFragment)
                .hide(accountFragment)
                .hide(phoneLoginFragment)
                .hide(registerFragment)
                .hide(forgotPasswordFragment)
                .hide(agreementFragment)
                .hide(loadingFragment);
        // 横屏时高度自适应
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Only landscape sets the height to WRAP_CONTENT; portrait leaves the current height, and
        // nothing here restores it after rotation.
        if (dm.widthPixels > dm.heightPixels) {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // 显示对应页面
        switch (index) {
            case 23:
                ft.show(loadingFragment);
                break;
            case 16:
                ft.show(quickLoginFragment);
                break;
            case 17:
                ft.show(accountFragment);
                break;
            case 19:
                // The presenter's phone is pushed into the fragment before it becomes visible;
                // page 20 does the same.
                phoneLoginFragment.setPhone(getPresenter().getPhone());
                ft.show(phoneLoginFragment);
                break;
            case 20:
                registerFragment.setPhone(getPresenter().getPhone());
                ft.show(registerFragment);
                break;
            case 21:
                ft.show(forgotPasswordFragment);
                break;
            case 22:
                ft.show(agreementFragment);
                break;
            default:
                break;
        }
        ft.commitAllowingStateLoss();

    }

}
