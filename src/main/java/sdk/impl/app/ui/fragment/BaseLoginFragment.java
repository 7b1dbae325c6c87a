package sdk.impl.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.device.DeviceInfo;
import app.presenter.LoginPresenter2;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.ui.activity.LoginActivity;

import java.util.List;

/**
 * 登录界面各页面的基类：按名称加载布局和控件，通过 LoginActivity 切换页面、取 Presenter
 */
public abstract class BaseLoginFragment extends Fragment implements View.OnClickListener {

    /** 布局名称 */
    public abstract String getLayoutName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(DeviceInfo.getResourceId(getLayoutName(), "layout", getContext()), container, false);
    }

    /** 按id名称查找控件，可点击的控件交给 onClick */
    public final <T extends View> T findView(View root, String idName) {
        T view = root.findViewById(DeviceInfo.getResourceId(idName, "id", getContext()));
        if (view != null && !(view instanceof EditText)) {
            view.setOnClickListener(this);
        }
        return view;
    }

    public final LoginActivity getLoginActivity() {
        return (LoginActivity) getActivity();
    }

    public final LoginPresenter2 getPresenter() {
        return getLoginActivity().getPresenter();
    }

    public final void showPage(int index) {
        getLoginActivity().showPage(index);
    }

    /** 获取验证码 */
    public final void sendSmsCode(EditText phoneInput) {
        if (TextUtils.isEmpty(text(phoneInput))) {
            ToastUtil.show("请输入手机号");
        } else {
            getPresenter().sendSmsCode(text(phoneInput));
        }
    }

    /**
     * 已保存的账号每个一行：点账号交给 onUserPicked，点删除从本机删除（是账号页输入框中的账号时清空输入框）
     */
    public final void addUserRows(final LinearLayout container, List<UserInfo> list) {
        for (final UserInfo user : list) {
            final View item = LayoutInflater.from(getContext()).inflate(
                    DeviceInfo.getResourceId("ppx_item_pop_login_accounts", "layout", getContext()), container, false);
            TextView name = item.findViewById(DeviceInfo.getResourceId("ppx_tv_account", "id", getContext()));
            name.setText(user.getUserName());
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUserPicked(user);
                }
            });
            item.findViewById(DeviceInfo.getResourceId("ppx_iv_delete", "id", getContext())).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    container.removeView(item);
                    getPresenter().deleteUser(user, user.getUserName().equals(text(getLoginActivity().accountFragment.usernameInput)));
                }
            });
            container.addView(item);
        }
    }

    /** 选中了已保存的账号 */
    public void onUserPicked(UserInfo user) {
    }

    public static String text(EditText editText) {
        return editText.getText().toString().trim();
    }
}
