package sdk.impl.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brivivia.framework.utils.ToastUtil;

/**
 * 手机号注册页（page 20）：手机号、验证码、密码，须同意用户协议
 */
public class RegisterFragment extends BaseLoginFragment {

    public EditText phoneInput;
    public EditText codeInput;
    public EditText passwordInput;
    public CheckBox licenceCheck;
    public View getCodeButton;
    public View licenceButton;
    public View registerButton;
    public View accountLoginButton;

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public String getLayoutName() {
        return "ppx_fragment_register";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        phoneInput = findView(view, "ppx_et_phone");
        codeInput = findView(view, "ppx_et_code");
        passwordInput = findView(view, "ppx_et_pwd");
        licenceCheck = findView(view, "ppx_cb_licence");
        getCodeButton = findView(view, "ppx_tv_get_code");
        licenceButton = findView(view, "ppx_tv_register_licence");
        registerButton = findView(view, "ppx_btn_register");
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
        } else if (v == licenceButton) {
            getPresenter().showAgreement();
        } else if (v == registerButton) {
            if (TextUtils.isEmpty(text(phoneInput)) || TextUtils.isEmpty(text(codeInput)) || TextUtils.isEmpty(text(passwordInput))) {
                ToastUtil.show("手机号、验证码和密码不能为空");
            } else if (!licenceCheck.isChecked()) {
                ToastUtil.show("请先阅读并同意用户协议");
            } else {
                getPresenter().register(text(phoneInput), text(codeInput), text(passwordInput));
            }
        } else if (v == accountLoginButton) {
            showPage(17);
        }
    }
}
