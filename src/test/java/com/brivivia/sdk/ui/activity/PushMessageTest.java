package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;


import com.brivivia.sdk.common.entity.PushInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Rule
    public ServerRule server = new ServerRule();

    private static PushInfo push(int type, int id, int isForce) {
        PushInfo info = new PushInfo();
        info.msgType = type;
        info.msgId = id;
        info.isForce = isForce;
        info.content = "今晚 <b>22:00</b> 停服维护";
        info.downloadUrl = "http://127.0.0.1/huanling.apk";
        return info;
    }

    private static MessageActivity show(PushInfo info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class);
        intent.putExtra("pushinfo", info);
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
    }

    @Test
    public void noticeIsShownUntilAcknowledgedOnce() {
        MessageActivity activity = show(push(1, 7, 0));
        assertFalse(activity.isFinishing());
        assertEquals("今晚 22:00 停服维护", activity.contentText.getText().toString());
        assertEquals("我知道了", activity.bottomButton.getText().toString());

        activity.bottomButton.performClick();
        assertTrue(activity.isFinishing());
        // 同一条公告不再弹出，新的一条照常弹出
        assertTrue(show(push(1, 7, 0)).isFinishing());
        assertFalse(show(push(1, 8, 0)).isFinishing());
    }

    @Test
    public void forcedNoticeCannotBeDismissedWithBack() {
        MessageActivity activity = show(push(2, 9, 1));
        assertEquals("退出游戏", activity.bottomButton.getText().toString());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void updateMessageOpensTheUpdateScreen() {
        MessageActivity activity = show(push(3, 10, 0));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10, ((PushInfo) next.getParcelableExtra("pushinfo")).getMsgId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messageWithoutPushInfoJustCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class);
        assertTrue(Robolectric.buildActivity(MessageActivity.class, intent).setup().get().isFinishing());
    }
}
