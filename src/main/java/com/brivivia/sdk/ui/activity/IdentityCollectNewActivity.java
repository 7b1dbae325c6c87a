/*
 * Collects a real name and an ID number and submits them through RealNamePresenter, or shows an
 * identity that is already verified as read-only. onCreate binds the views, asks the presenter to
 * load existing info, renders the agreement HTML from ConfigManager, and applies custom title and
 * notice text when ControlInfo supplies a title. A submit click checks that both fields are filled
 * and sends them with the current user name and token. The presenter answers through the
 * RealNameView callbacks: onRealNameLoaded locks the form, onSubmitSuccess notifies listeners and
 * closes the screen, and onSubmitError shows the message so the user can retry.
 */
package com.brivivia.sdk.ui.activity;

import app.async.LoadingOverlay;
import app.core.ConfigManager;
import app.sdk.core.common.device.ResourceIds;
import sdk.user.UserManager;
import app.presenter.RealNamePresenter;
import app.ui.dialog.LoadingDialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.ControlInfo;

public class IdentityCollectNewActivity extends BaseTitleActivity<RealNamePresenter>
        implements RealNamePresenter.RealNameView, View.OnClickListener {
    /**
     * The overlay covers scrollView. showLoading shows it, and onSubmitError and onRealNameLoaded
     * hide it. onSubmitSuccess does not hide it; it dismisses LoadingDialog.instance and finishes
     * instead.
     */
    public LoadingOverlay loadingHelper;
    public ScrollView scrollView;
    public TextView tipText;
    //通知
    public TextView noticeText;
    //姓名
    public EditText nameInput;
    //身份证
    public EditText idInput;
    //按钮
    public Button submitButton;
    //游戏协议
    public WebView webView;

    @Override
    public int getLayoutResId() {
        return ResourceIds.LayoutConstants.identity_collect_new;
    }

    @Override
    public void onClick(View v) {
        // Only submitButton is given this listener in onCreate, so clicks on other views fall
        // through and do nothing.
        if (v == submitButton) {
            String realName = nameInput.getText().toString();
            String idCardNum = idInput.getText().toString();

            // Only emptiness is checked here, and no ID format is validated. Spaces are stripped
            // while typing only when the ControlInfo branch installed the watchers, so in the
            // fallback branch the raw text is sent as typed.
            if (TextUtils.isEmpty(realName)) {
                ToastUtil.show("姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(idCardNum)) {
                ToastUtil.show("身份证号码不能为空");
                return;
            }

            // Credentials are read from UserManager at click time, so the submission goes out for
            // whichever user is logged in at that moment.
            String userName = UserManager.getUserName();
            String token = UserManager.getToken();
            mPresenter.submitRealName(userName, token, realName, idCardNum);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scrollView = findViewById(ResourceIds.ViewIds.scroll_view);

        nameInput = findViewById(ResourceIds.ViewIds.name_input);
        tipText = findViewById(ResourceIds.ViewIds.tip_text);
        noticeText = findViewById(ResourceIds.ViewIds.notice_text);
        idInput = findViewById(ResourceIds.ViewIds.id_input);
        submitButton = findViewById(ResourceIds.ViewIds.submit_button);
        webView = findViewById(ResourceIds.ViewIds.web_view);
        submitButton.setOnClickListener(this);

        // The presenter may answer with onRealNameLoaded, which fills and disables the form. That
        // callback hides loadingHelper, which is assigned a few lines below.
        mPresenter.loadInfo();

        //加载
        loadingHelper = new LoadingOverlay(scrollView);
        //加载游戏协议
        webView.loadDataWithBaseURL(null, ConfigManager.getInstance().getAgreementHtml(), "text/html", "utf-8", null);

        ControlInfo controlInfo = ConfigManager.getInstance().getControlInfo();

        // The custom branch needs a non-null ControlInfo and a non-empty title. Otherwise the
        // string resource is used for both the title and the tip, noticeText keeps its layout
        // text, and no text watchers are added.
        if (controlInfo != null && !TextUtils.isEmpty(controlInfo.getRealNameAuthTitle())) {

            String newAuthTitle=controlInfo.getRealNameAuthTitle();

            setTitleText(newAuthTitle);
            // The same title is passed raw to the title bar but parsed as HTML for the tip text.
            tipText.setText(Html.fromHtml(newAuthTitle));
            //通知
            noticeText.setText(Html.fromHtml(controlInfo.getRealNameAuthHeader()));


            idInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty field needs no cleanup, so it returns at once.
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    // Only ' ' and '\n' are removed. Calling setText re-enters this callback, but
                    // the cleaned text has nothing left to remove, so the loop ends after one
                    // extra call. For example, "1101 05" becomes "110105" and the cursor moves to
                    // position 6, the end.
                    if (s.toString().contains(" ") || s.toString().contains("\n")) {
                        String tempStr = s.toString().replace(" ", "");
                        tempStr = tempStr.replace("\n", "");
                        idInput.setText(tempStr);
                        idInput.setSelection(tempStr.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            nameInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    // Same cleanup as the ID field, so a typed "Li Ming" is stored as "LiMing".
                    // Spaces inside names are not kept.
                    if (s.toString().contains(" ") || s.toString().contains("\n")) {
                        String tempStr = s.toString().replace(" ", "");
                        tempStr = tempStr.replace("\n", "");
                        nameInput.setText(tempStr);
                        nameInput.setSelection(tempStr.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


        } else {

            setTitleText(getString(ResourceIds.StringIds.real_name_title));
            tipText.setText(getString(ResourceIds.StringIds.real_name_title));

        }
    }

    @Override
    public void showLoading() {
        loadingHelper.show();
    }

    @Override
    public void onSubmitSuccess(int realNameStatus, String userName, String identityCode) {
       // A non-empty identityCode returned by the presenter is shown as the toast text; otherwise
       // a fixed "submitted" message is shown.
       final String showStr = TextUtils.isEmpty(identityCode)? "已提交实名认证信息":identityCode;

        ToastUtil.show(showStr);
        // Two broadcasts let receivers refresh both the user info and the "mine" info after the
        // identity changes.
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.GET_MINE_INFO));

        //关闭加载弹窗
        if (LoadingDialog.instance != null) {
            // LoadingDialog.instance is a static field that can be null, hence the check before
            // dismissing.
            LoadingDialog.instance.dismiss();
        }
        //退出页面
        finish();
    }

    @Override
    public void onSubmitError(String errorMsg) {
        // Hiding the overlay re-exposes the form so the user can correct the input and submit
        // again.
        loadingHelper.hide();
        ToastUtil.show(errorMsg);
    }

    @Override
    public RealNamePresenter initPresenter() {
        return new RealNamePresenter(this);
    }

    @Override
    public void onRealNameLoaded(String realName, String identityCode) {
        // Loaded identity data is shown read-only: both inputs and the button are disabled, and
        // the button is relabelled as verified.
        loadingHelper.hide();
        nameInput.setText(realName);
        idInput.setText(identityCode);
        nameInput.setEnabled(false);
        idInput.setEnabled(false);
        submitButton.setEnabled(false);
        submitButton.setText("已实名认证");
    }
}
