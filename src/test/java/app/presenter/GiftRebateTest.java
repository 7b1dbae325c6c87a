package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.entity.RebateRecordInfo;
import com.brivivia.sdk.common.entity.VipInfo;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.request.PasswordLoginRequest;
import sdk.user.UserManager;
import stub.ServerRule;
import stub.server.SdkServer;

/**
 * 礼包详情和返利申请：经 Presenter 发到本地替身服务器
 */
@RunWith(RobolectricTestRunner.class)
public class GiftRebateTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** 视图收到的回调 */
    private final List<Object> shown = new CopyOnWriteArrayList<>();

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private final GiftPresenter.GiftView giftView = new GiftPresenter.GiftView() {
        public void showGiftError() { shown.add("error"); }
        public void showLoading() { }
        public void showGift(GiftInfo giftInfo) { shown.add(giftInfo); }
    };

    private final RebateApplyPresenter.RebateApplyView applyView = new RebateApplyPresenter.RebateApplyView() {
        public void showApplyProgress() { shown.add("progress"); }
        public void onApplyFailed() { shown.add("failed"); }
        public void showApplyResult(VipInfo vipInfo) { shown.add(vipInfo == null ? "no data" : "applied"); }
    };

    @Test
    public void giftDetailLoadsFromTheServer() throws Exception {
        String id = SdkServer.addGift("新手礼包", "金币x1000", "HL-8888").get("id").getAsString();

        new GiftPresenter(giftView).loadGift(id);
        idleUntil(() -> !shown.isEmpty());

        GiftInfo gift = (GiftInfo) shown.get(0);
        assertEquals("新手礼包", gift.getGiftName());
        assertEquals("HL-8888", gift.getGiftCode());
    }

    @Test
    public void unknownGiftShowsTheServersMessage() throws Exception {
        new GiftPresenter(giftView).loadGift("404");
        idleUntil(() -> !shown.isEmpty());

        assertEquals("error", shown.get(0));
        assertEquals("礼包不存在", ShadowToast.getTextOfLatestToast());
    }

    private static RebateRecordInfo record(String server, String roleName) {
        RebateRecordInfo info = new RebateRecordInfo();
        info.id = "P20240101";
        info.setServer(server);
        info.setRoleName(roleName);
        info.setRole("r1001");
        return info;
    }

    @Test
    public void rebateApplicationReachesTheServer() throws Exception {
        SdkServer.registerUser("hl_player", "secret123");
        UserManager.setCurrentUser(new PasswordLoginRequest().requestPasswordLogin("hl_player", "secret123").getUserInfo());

        new RebateApplyPresenter(applyView).applyRebate(SdkServer.REBATE_TYPES[1], record("双线1服", "逍遥子"), 2);
        idleUntil(() -> shown.size() > 1);
        assertEquals("applied", shown.get(1));
        assertEquals(SDKActions.APPLY_REBATE_SUCCESS, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        JsonObject apply = SdkServer.rebateApplies().get(0);
        assertEquals("hl_player", apply.get("username").getAsString());
        assertEquals("P20240101", apply.get("orderid").getAsString());
        assertEquals("双线1服", apply.get("servername").getAsString());
        assertEquals("逍遥子", apply.get("rolename").getAsString());
        assertEquals(2, apply.get("index").getAsInt());
    }

    @Test
    public void rebateWithoutServerOrLoginIsNotApplied() throws Exception {
        RebateApplyPresenter presenter = new RebateApplyPresenter(applyView);
        presenter.applyRebate(SdkServer.REBATE_TYPES[0], record(" ", "逍遥子"), 0);
        assertEquals("请输入游戏区服", ShadowToast.getTextOfLatestToast());
        assertTrue(shown.isEmpty());

        // 未登录：服务器拒绝
        presenter.applyRebate(SdkServer.REBATE_TYPES[0], record("双线1服", "逍遥子"), 0);
        idleUntil(() -> shown.contains("failed"));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(SdkServer.rebateApplies().isEmpty());
    }
}
