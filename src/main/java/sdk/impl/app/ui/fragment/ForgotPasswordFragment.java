package sdk.impl.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brivivia.framework.utils.ToastUtil;

/**
 * 找回密码页（page 21）：绑定的手机号、验证码、新密码
 */
public class ForgotPasswordFragment extends BaseLoginFragment {

    public EditText phoneInput;
    public EditText codeInput;
    public EditText newPasswordInput;
    public View getCodeButton;
    public View confirmButton;
    public View accountLoginButton;

    public static ForgotPasswordFragment newInstance() {
        return new ForgotPasswordFragment();
    }

    @Override
    public String getLayoutName() {
        return "ppx_fragment_find_pwd";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        phoneInput = findView(view, "ppx_et_phone");
        codeInput = findView(view, "ppx_et_code");
        newPasswordInput = findView(view, "ppx_et_new_pwd");
        getCodeButton = findView(view, "ppx_tv_get_code");
        confirmButton = findView(view, "ppx_btn_confirm");
        accountLoginButton = findView(view, "ppx_tv_account_login");
    }

    @Override
    public void onClick(View v) {
        if (v == getCodeButton) {
            sendSmsCode(phoneInput);
        } else if (v == confirmButton) {
            if (TextUtils.isEmpty(text(phoneInput)) || TextUtils.isEmpty(text(codeInput)) || TextUtils.isEmpty(text(newPasswordInput))) {
                ToastUtil.show("手机号、验证码和新密码不能为空");
            } else {
                getPresenter().resetPassword(text(phoneInput), text(codeInput), text(newPasswordInput));
            }
        } else if (v == accountLoginButton) {
            showPage(17);
        }
    }
}
