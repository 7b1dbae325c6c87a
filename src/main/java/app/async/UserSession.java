package app.async;

import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.PushInfo;
import com.brivivia.sdk.ui.activity.ChargeActivity;
import com.brivivia.sdk.ui.activity.ChargeHistoryActivity;
import com.brivivia.sdk.ui.activity.IdentityGuideDialogActivity;
import com.brivivia.sdk.ui.activity.MessageActivity;

import app.core.AppContext;
import app.device.SdkUtils;
import app.ui.dialog.LoadingDialog;

/**
 * 用户会话中的页面跳转
 */
public class UserSession {

    /** 打开充值记录 */
    public static void openChargeHistory() {
        start(new Intent(AppContext.getContext(), ChargeHistoryActivity.class));
    }

    /** 打开充值界面 */
    public static void openCharge() {
        start(new Intent(AppContext.getContext(), ChargeActivity.class));
    }

    /** 弹出小号说明 */
    public static void openSubAccountHelp() {
        PushInfo info = new PushInfo();
        info.title = "小号说明";
        info.content = "小号是同一账号下的多个游戏账号，各小号的游戏数据互相独立，可随时切换。";
        info.showType = 2;
        Intent intent = new Intent(AppContext.getContext(), MessageActivity.class);
        intent.putExtra("pushinfo", info);
        start(intent);
    }

    /** 按跳转信息打开对应网页 */
    public static void handleJump(JumpInfo jumpInfo) {
        if (jumpInfo != null && !TextUtils.isEmpty(jumpInfo.getUrl())) {
            SdkUtils.openUrl(jumpInfo.getUrl());
        }
    }

    public static void handleActObj(JumpInfo jumpInfo) {
        handleJump(jumpInfo);
    }

    /** 弹出已下载的实名引导图片 */
    public static void showIdentityGuideImage(String imagePath) {
        Intent intent = new Intent(AppContext.getContext(), IdentityGuideDialogActivity.class);
        intent.putExtra("INTENT_KEY_IMAGE_IMAGE_PATH", imagePath);
        start(intent);
    }

    /** 登录成功后关闭上一会话留下的实名引导图片弹窗 */
    public static void clear() {
        if (LoadingDialog.instance != null) {
            LoadingDialog.instance.dismiss();
        }
    }

    private static void start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }
}
