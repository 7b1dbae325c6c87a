package sdk.impl.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.device.DeviceInfo;
import app.presenter.LoginPresenter2;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.ui.activity.LoginActivity;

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

    public static String text(EditText editText) {
        return editText.getText().toString().trim();
    }
}
