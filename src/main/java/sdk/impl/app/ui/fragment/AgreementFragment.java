package sdk.impl.app.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.core.ConfigManager;

/**
 * 用户协议页（page 22）：显示配置中的协议内容，返回注册页
 */
public class AgreementFragment extends BaseLoginFragment {

    public Button backButton;
    public TextView content;

    public static AgreementFragment newInstance() {
        return new AgreementFragment();
    }

    @Override
    public String getLayoutName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(getContext());
        content = new TextView(getContext());
        scrollView.addView(content);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        backButton = new Button(getContext());
        backButton.setText("我已阅读");
        backButton.setOnClickListener(this);
        root.addView(backButton);
        return root;
    }

    /** 显示时读取配置中的协议内容 */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            String html = ConfigManager.getInstance().getAgreementHtml();
            content.setText(Html.fromHtml(html == null ? "" : html));
        }
    }

    @Override
    public void onClick(View v) {
        showPage(20);
    }
}
