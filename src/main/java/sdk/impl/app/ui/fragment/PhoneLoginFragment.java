package sdk.impl.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.presenter.LoginPresenter2;
import com.brivivia.framework.utils.ToastUtil;

/**
 * 手机号+短信验证码登录页（page 19）
 */
public class PhoneLoginFragment extends BaseLoginFragment {

    public EditText phoneInput;
    public EditText codeInput;
    public View getCodeButton;
    public View loginButton;
    public View accountLoginButton;

    public static PhoneLoginFragment newInstance() {
        return new PhoneLoginFragment();
    }

    @Override
    public String getLayoutName() {
        return "ppx_fragment_login_by_phone";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        phoneInput = findView(view, "ppx_et_phone");
        codeInput = findView(view, "ppx_et_code");
        getCodeButton = findView(view, "ppx_tv_get_code");
        loginButton = findView(view, "ppx_btn_enter_game");
        accountLoginButton = findView(view, "ppx_tv_account_login");
    }

    public void setPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            phoneInput.setText(phone);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == getCodeButton) {
            sendSmsCode(phoneInput);
        } else if (v == loginButton) {
            if (TextUtils.isEmpty(text(phoneInput)) || TextUtils.isEmpty(text(codeInput))) {
                ToastUtil.show("手机号和验证码不能为空");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("phone", text(phoneInput));
            bundle.putString("code", text(codeInput));
            getPresenter().startLogin(LoginPresenter2.TYPE_SMS, bundle);
        } else if (v == accountLoginButton) {
            showPage(17);
        }
    }
}
