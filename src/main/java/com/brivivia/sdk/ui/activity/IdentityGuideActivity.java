/*
 * Shows a dialog that guides the user through real-name submission. The integer extra
 * "key_real_name_type" selects the mode: 0 or missing closes the dialog at once, 1 shows the
 * registration tip and 2 shows the guide tip. isForced (type 1 with config mode 2) hides the
 * cancel button and blocks back. With type 2, cancelling, pressing back or submitting successfully
 * sends the user back to login with AppContext's login user, and exitIfRequired does this only
 * while config status is not 2. Submission checks the fields and calls RealNamePresenter the same
 * way as the full collection screen.
 */
package com.brivivia.sdk.ui.activity;

import app.async.LoadingOverlay;
import app.core.AppContext;
import app.core.ConfigManager;
import app.sdk.core.common.device.ResourceIds;
import app.device.SdkUtils;
import sdk.user.UserManager;
import app.presenter.RealNamePresenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseDialogActivity;
import com.brivivia.sdk.common.core.SDKActions;

/**
 * 实名制引导
 */
public class IdentityGuideActivity extends BaseDialogActivity<RealNamePresenter>
        implements RealNamePresenter.RealNameView ,View.OnClickListener{
    /**
     * Built in onCreate over dialogView, which is assigned only in createContentView. The overlay
     * therefore wraps the inflated layout only if that method has already run by that point.
     */
    public LoadingOverlay loadingHelper;

    /**
     * Read from the intent in onCreate. Value 0 ends the screen, values 1 and 2 choose the notice
     * text, 2 also drives the return to login, and 1 is the only value that can make the dialog
     * forced.
     */
    public  int realNameType;

    public EditText nameInput;
    public EditText idInput;
    public Button submitButton;
    public Button cancelButton;
    public TextView noticeText;
    public View dialogView;

    @Override
    public void showLoading() {
        loadingHelper.show();
    }

    @Override
    public void onSubmitSuccess(int realNameStatus, String userName, String identityCode) {
        ToastUtil.show("已提交实名认证信息");
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
        // The dialog finishes first, then for type 2 starts login from this activity; the finish
        // request does not stop the startActivity call that follows.
        finish();

        //实名类型为2时，跳转到登录界面
        if (realNameType==2) {
            SdkUtils.startLoginWithUser(IdentityGuideActivity.this, AppContext.getLoginUser());
        }


    }

    @Override
    public void onSubmitError(String errorMsg) {
        loadingHelper.hide();
        ToastUtil.show(errorMsg);
    }

    @Override
    public View createContentView() {
        dialogView =View.inflate(this, ResourceIds.LayoutConstants.identity_guide, null);
        return dialogView;
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            String realName = nameInput.getText().toString();
            String idCardNum = idInput.getText().toString();

            // Only emptiness is checked, and no ID format is validated before the presenter call.
            if (TextUtils.isEmpty(realName)) {
                ToastUtil.show("姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(idCardNum)) {
                ToastUtil.show("身份证号码不能为空");
                return;
            }

            String userName = UserManager.getUserName();
            String token = UserManager.getToken();

            mPresenter.submitRealName(userName, token, realName, idCardNum);
        } else if (v == cancelButton) {
            // For type 2 with status not 2, exitIfRequired starts login and finishes. finish is
            // still called, so the dialog closes in every cancel case.
            exitIfRequired();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameInput = findViewById(ResourceIds.ViewIds.name_input);
        idInput = findViewById(ResourceIds.ViewIds.id_input);
        submitButton = findViewById(ResourceIds.ViewIds.submit_button);
        cancelButton = findViewById(ResourceIds.ViewIds.cancel_button);
        noticeText = findViewById(ResourceIds.ViewIds.notice_text);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        loadingHelper = new LoadingOverlay(dialogView);

        // A missing extra defaults to 0, which takes the early-finish path below.
        realNameType = getIntent().getIntExtra("key_real_name_type", 0);
        if (realNameType == 0) {
            finish();
            return;
        }

        // Evaluated once for the layout. onKeyDown calls isForced again, so it reads the current
        // config mode each time back is pressed.
        final boolean forced = isForced();
        if (forced) {
            // 强制时隐藏取消按钮，只保留单按钮
            cancelButton.setVisibility(View.GONE);
            // The cast requires the submit button's parent to be a LinearLayout. Zeroing
            // leftMargin lets the single remaining button sit without the gap left for the hidden
            // cancel button.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) submitButton.getLayoutParams();
            params.leftMargin = 0;
            submitButton.setLayoutParams(params);

        }

        // Types other than 1 and 2 leave noticeText with its layout text.
        if (realNameType == 1) {
            noticeText.setText(ConfigManager.getInstance().getRealNameRegTip());
        }else if (realNameType == 2) {
            noticeText.setText(ConfigManager.getInstance().getRealNameGuideTip());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In forced mode, back is consumed and nothing closes. Otherwise exitIfRequired may start
        // login, then default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isForced()) {
                return true;
            }
            exitIfRequired();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Acts only when type is 2 and config real-name status is not 2; in every other case it does
     * nothing.
     */
    public final void exitIfRequired() {
        if (realNameType == 2) {
            if (ConfigManager.getInstance().getRealNameStatus() != 2) {

                SdkUtils.startLoginWithUser(this, AppContext.getLoginUser());
                finish();
            }
        }
    }

    /**
     * True only for type 1 combined with config real-name mode 2; type 2 is never forced.
     */
    public final boolean isForced() {
        return realNameType == 1
                && ConfigManager.getInstance().getRealNameMode() == 2;
    }

    @Override
    public void finish() {
            super.finish();
    }

    @Override
    public RealNamePresenter initPresenter() {
        return new RealNamePresenter(this);
    }

    /**
     * This dialog starts empty, so loaded identity data is ignored.
     */
    @Override
    public void onRealNameLoaded(String realName, String identityCode) {

    }
}
