package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.lib.sdk.ui.fragment.MsgListFragment;
import app.request.PasswordLoginRequest;
import sdk.user.UserManager;
import stub.ServerRule;
import stub.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalMsgTest {

    @Rule
    public ServerRule server = new ServerRule();

    private static void login() {
        SdkServer.registerUser("hl_player", "secret123");
        UserManager.setCurrentUser(new PasswordLoginRequest().requestPasswordLogin("hl_player", "secret123").getUserInfo());
    }

    private static MsgListFragment open() {
        PersonalMsgActivity activity = Robolectric.buildActivity(PersonalMsgActivity.class).setup().get();
        return (MsgListFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** 等后台请求的结果回到UI线程 */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(View view, String id) {
        return ((TextView) view.findViewById(view.getResources().getIdentifier(id, "id", "com.ralvenor.huanling"))).getText().toString();
    }

    @Test
    public void listShowsTheServersMessagesNewestFirst() throws Exception {
        login();
        SdkServer.addMessage("充值到账", "您充值的 <b>6</b> 元已到账");
        SdkServer.addMessage("礼包发放", "礼包码已发放");

        MsgListFragment fragment = open();
        idleUntil(() -> fragment.adapter.getItemCount() == 2);

        fragment.recyclerView.measure(0, 0);
        fragment.recyclerView.layout(0, 0, 480, 2000);
        // 第 0 项是系统消息头
        View first = fragment.recyclerView.getLayoutManager().findViewByPosition(1);
        assertEquals("礼包发放", text(first, "ppx_tv_title"));
        assertEquals("您充值的 6 元已到账", text(fragment.recyclerView.getLayoutManager().findViewByPosition(2), "ppx_tv_content"));
    }

    @Test
    public void newerSystemMessageShowsRedPointUntilSeen() throws Exception {
        login();
        SdkServer.setSysMsg("停服维护公告", 1700000000L);

        MsgListFragment fragment = open();
        idleUntil(() -> fragment.sysMsgStateInfo != null);
        assertEquals("停服维护公告", fragment.sysTitleText.getText().toString());
        assertEquals(View.VISIBLE, fragment.redPointView.getVisibility());

        fragment.headerView.performClick();
        assertEquals(View.GONE, fragment.redPointView.getVisibility());

        // 再次打开：已看过，没有红点；有更新的系统消息时红点再次出现
        MsgListFragment again = open();
        idleUntil(() -> again.sysMsgStateInfo != null);
        assertEquals(View.GONE, again.redPointView.getVisibility());
        SdkServer.setSysMsg("新版本公告", 1700000100L);
        MsgListFragment third = open();
        idleUntil(() -> third.sysMsgStateInfo != null);
        assertEquals(View.VISIBLE, third.redPointView.getVisibility());
    }

    @Test
    public void withoutLoginTheListShowsTheRetryState() throws Exception {
        MsgListFragment fragment = open();
        idleUntil(() -> fragment.listHelper.statusView.currentView.hasOnClickListeners());

        assertEquals(0, fragment.adapter.getItemCount());
        assertEquals("加载失败，点击重试", text(fragment.listHelper.statusView.currentView, "tv_tip"));
    }

    @Test
    public void recreatedScreenKeepsOneMessageList() {
        PersonalMsgActivity activity = Robolectric.buildActivity(PersonalMsgActivity.class).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }
}
