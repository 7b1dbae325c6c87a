package sdk.impl.app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.device.DeviceInfo;
import com.brivivia.sdk.common.user.UserInfo;

import java.util.List;

/**
 * 快速登录页（page 16，启动页）：已保存的账号一键登录或删除，以及手机登录、账号登录、注册入口
 */
public class QuickLoginFragment extends BaseLoginFragment {

    public LinearLayout accountList;
    public View phoneLoginButton;
    public View accountLoginButton;
    public View registerButton;

    public static QuickLoginFragment newInstance() {
        return new QuickLoginFragment();
    }

    @Override
    public String getLayoutName() {
        return "ppx_fragment_pop_view_list";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        accountList = view.findViewById(DeviceInfo.getResourceId("ppx_layout_account", "id", getContext()));
        phoneLoginButton = findView(view, "ppx_tv_phone_login");
        accountLoginButton = findView(view, "ppx_tv_account_login");
        registerButton = findView(view, "ppx_btn_register");
        getPresenter().loadUserList(1);
    }

    /**
     * 每个已保存的账号一行：点账号登录，点删除从本机删除
     */
    public void setUserList(List<UserInfo> list) {
        accountList.removeAllViews();
        if (list != null) {
            addUserRows(accountList, list);
        }
    }

    @Override
    public void onUserPicked(UserInfo user) {
        getPresenter().selectUser(user);
    }

    @Override
    public void onClick(View v) {
        if (v == phoneLoginButton) {
            showPage(19);
        } else if (v == accountLoginButton) {
            showPage(17);
        } else if (v == registerButton) {
            showPage(20);
        }
    }
}
