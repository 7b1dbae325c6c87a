package sdk.impl.app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 登录中/注册中的等待页
 */
public class LoadingFragment extends BaseLoginFragment {

    public TextView messageText;
    public String message;

    public static LoadingFragment newInstance() {
        return new LoadingFragment();
    }

    @Override
    public String getLayoutName() {
        return "ppx_fragment_login_loading";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        messageText = findView(view, "ppx_tv_msg");
        setMessage(message);
    }

    /** 可在界面创建前调用 */
    public void setMessage(String message) {
        this.message = message;
        if (messageText != null) {
            messageText.setText(message);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
