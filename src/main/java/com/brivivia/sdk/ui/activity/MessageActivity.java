/*
 * Shows a pushed notice from the "pushinfo" parcelable in a dialog. Type 3 notices are forwarded
 * to UpdateActivity. Other notices, unless showType is 2, are skipped when their id equals the
 * last id stored for their type. setupButtons picks the bottom button: a forced notice gets an
 * exit button that records the id, closes every activity and kills the process; any other notice
 * gets an acknowledge button. performAction stores the id per type, and onCreate reads it back as
 * the skip check.
 */
package com.brivivia.sdk.ui.activity;

import app.device.PreferenceStore;
import app.sdk.core.common.device.ResourceIds;
import app.device.SdkUtils;
import app.presenter.RealNamePresenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brivivia.sdk.common.base.BaseDialogActivity;
import com.brivivia.sdk.common.entity.PushInfo;

/**
 * 告示消息
 */
public class MessageActivity extends BaseDialogActivity {

    public PushInfo pushInfo;

    public TextView contentText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must still run before finish on the null path, since Android requires
        // every onCreate to call it.
        if (getIntent() != null) {
            pushInfo = getIntent().getParcelableExtra("pushinfo");
        }

        if (pushInfo == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        // setupButtons dereferences pushInfo, which is why the null case is handled first.
        setupButtons(pushInfo);
        super.onCreate(savedInstanceState);

        int type = pushInfo.getMsgType();
        int id = pushInfo.getMsgId();
        int showType = pushInfo.getShowType();

        if (type == 3) {//版本更新
            //更新公告
            Intent updageIntent = new Intent(mContext, UpdateActivity.class);
            updageIntent.putExtra("pushinfo", pushInfo);
            mContext.startActivity(updageIntent);
            finish();
        } else {

            // Example: a type 1 notice with id 42, while 42 is stored for type 1 and showType is
            // not 2, finishes without showing. Types other than 1 and 2 compare against the type 3
            // slot.
            if (showType != 2) {
                int lastId = 0;
                if (type == 1) {
                    lastId = PreferenceStore.getInstance().getLastMsgIdType1();
                } else if (type == 2) {
                    lastId = PreferenceStore.getInstance().getLastMsgIdType2();
                } else {
                    lastId = PreferenceStore.getInstance().getLastMsgIdType3();
                }
                if (lastId == id) {
                    finish();
                    return;
                }
            }

            contentText = findViewById(ResourceIds.ViewIds.content_text);
            // LinkMovementMethod makes links in the HTML content clickable; the size is fixed at
            // 16dp.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            contentText.setText(Html.fromHtml(pushInfo.getContent()));

        }
    }

    @Override
    public View createContentView() {
        return View.inflate(this, ResourceIds.LayoutConstants.message, null);
    }

    @Override
    public RealNamePresenter initPresenter() {
        // No presenter is used; this screen only displays content.
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A forced notice cannot be dismissed with back; only its exit button closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && pushInfo.getIsForce() == 1) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置底部按钮
     */
    public final void setupButtons(PushInfo pushMessage) {
        final int type = pushMessage.getMsgType();
        final int id = pushMessage.getMsgId();
        final String title = pushMessage.getTitle();
        final String content = pushMessage.getContent();

        if (pushMessage.getIsForce() == 1) {
            setFinishOnTouchOutside(false);
            setBottomButton("退出游戏", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is recorded before the process is killed, so the skip check can find
                    // it on the next launch.
                    performAction(type, id);
                    finish();
                    SdkUtils.finishAllActivities();
                    Process.killProcess(Process.myPid());
                }
            });
        } else {
            setBottomButton("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    performAction(type, id);
                }
            });
        }
    }

    /**
     * Types outside 1 to 3 store nothing, so they have no stored id to match later.
     */
    public final void performAction(int type, int id) {
        if (type == 1) {
            PreferenceStore.getInstance().setLastMsgIdType1(id);
        } else if (type == 2) {
            PreferenceStore.getInstance().setLastMsgIdType2(id);
        } else if (type == 3) {
            PreferenceStore.getInstance().setLastMsgIdType3(id);
        }
    }
}
