package sdk.impl.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.device.DeviceInfo;
import app.presenter.LoginPresenter2;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.user.UserInfo;

import java.util.List;

/**
 * 账号密码登录页（page 17）；参数中带 token 且未输入密码时用 token 登录
 */
public class AccountFragment extends BaseLoginFragment {

    public EditText usernameInput;
    public EditText passwordInput;
    public View loginButton;
    public View findPasswordButton;
    public View phoneLoginButton;
    public View registerButton;
    public View expandButton;
    /** 账号下拉列表 */
    public PopupWindow accountPopup;
    /** 已保存的账号 */
    public List<UserInfo> userList;

    public static AccountFragment newInstance() {
        AccountFragment fragment = new AccountFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public String getLayoutName() {
        return "ppx_fragment_login_by_account";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        usernameInput = findView(view, "ppx_et_username");
        passwordInput = findView(view, "ppx_et_pwd");
        loginButton = findView(view, "ppx_btn_enter_game");
        findPasswordButton = findView(view, "ppx_tv_find_pwd");
        phoneLoginButton = findView(view, "ppx_tv_phone_login");
        registerButton = findView(view, "ppx_btn_register");
        expandButton = findView(view, "ppx_iv_expand");
        fillUsername();
        getPresenter().loadUserList(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && usernameInput != null) {
            fillUsername();
        }
    }

    /**
     * 账号框为空时填入参数中的账号（没有则用最近一次登录的账号）
     */
    public final void fillUsername() {
        if (TextUtils.isEmpty(text(usernameInput))) {
            String username = getArguments().getString("username");
            usernameInput.setText(TextUtils.isEmpty(username) ? getPresenter().getLoginBundle().getString("username") : username);
        }
    }

    /**
     * 填入账号并用 token 登录
     */
    public void loginWith(String username, String token, String userid) {
        usernameInput.setText(username);
        passwordInput.setText("");
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("token", token);
        bundle.putString("userid", userid);
        getPresenter().startLogin(LoginPresenter2.TYPE_TOKEN, bundle);
    }

    /**
     * 已保存的账号（下拉列表用）：账号框为空时填入最近的账号
     */
    public void setUserList(List<UserInfo> list) {
        userList = list;
        if (list != null && list.size() > 0 && TextUtils.isEmpty(text(usernameInput))) {
            usernameInput.setText(list.get(0).getUserName());
        }
    }

    /**
     * 展开账号下拉列表
     */
    public void showAccountList() {
        LinearLayout content = (LinearLayout) View.inflate(getContext(),
                DeviceInfo.getResourceId("ppx_pop_login_accounts", "layout", getContext()), null);
        if (userList != null) {
            addUserRows(content, userList);
        }
        accountPopup = new PopupWindow(content, usernameInput.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        accountPopup.showAsDropDown(usernameInput);
    }

    /**
     * 从下拉列表选中账号：填入账号，有 token 时不输密码即可用 token 登录
     */
    @Override
    public void onUserPicked(UserInfo user) {
        accountPopup.dismiss();
        usernameInput.setText(user.getUserName());
        passwordInput.setText("");
        getArguments().putString("username", user.getUserName());
        getArguments().putString("token", user.getToken());
        getArguments().putString("userid", user.getUserId());
    }

    public void clearInput() {
        usernameInput.setText("");
        passwordInput.setText("");
        getArguments().clear();
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            String username = text(usernameInput);
            String password = text(passwordInput);
            Bundle args = getArguments();
            if (TextUtils.isEmpty(password) && !TextUtils.isEmpty(args.getString("token"))
                    && username.equals(args.getString("username"))) {
                getPresenter().startLogin(LoginPresenter2.TYPE_TOKEN, new Bundle(args));
            } else if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                ToastUtil.show("账号和密码不能为空");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("username", username);
                bundle.putString("password", password);
                getPresenter().startLogin(LoginPresenter2.TYPE_PASSWORD, bundle);
            }
        } else if (v == findPasswordButton) {
            getPresenter().showForgotPassword();
        } else if (v == phoneLoginButton) {
            showPage(19);
        } else if (v == registerButton) {
            showPage(20);
        } else if (v == expandButton) {
            showAccountList();
        }
    }
}
