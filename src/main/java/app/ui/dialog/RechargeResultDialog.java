package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.async.TaskRunner;
import app.device.DeviceInfo;
import app.request.PayResultRequest;
import sdk.user.UserManager;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.user.UserInfo;

/**
 * 支付结果查询弹窗：按订单号查询支付结果，查询中 / 查询失败 / 支付结果三种状态；
 * 支付成功后更新用户余额并发送用户信息变更广播
 */
public class RechargeResultDialog extends Dialog {

    public Context context;
    public String orderNo;
    // 1：游戏订单支付，2：充值GO币
    public int scene;
    // 点击按钮关闭弹窗时是否同时关闭所在页面
    public boolean finishOnAction = true;

    public View queryingLayout;
    public View failedLayout;
    public View resultLayout;
    public TextView failedText;
    public TextView resultText;

    public RechargeResultDialog(Context context, String orderNo, int scene) {
        super(context, DeviceInfo.getResourceId("PpxAppTheme_Dialog", "style", context));
        this.context = context;
        this.orderNo = orderNo;
        this.scene = scene;
        setContentView(DeviceInfo.getResourceId("ppx_dialog_pay_result_query", "layout", context));
        setCancelable(false);
        queryingLayout = findViewById(DeviceInfo.getResourceId("ppx_layout_querying", "id", context));
        failedLayout = findViewById(DeviceInfo.getResourceId("ppx_layout_query_failed", "id", context));
        resultLayout = findViewById(DeviceInfo.getResourceId("ppx_layout_pay_result", "id", context));
        failedText = findViewById(DeviceInfo.getResourceId("ppx_tv_msg", "id", context));
        resultText = findViewById(DeviceInfo.getResourceId("ppx_tv_title", "id", context));
        View.OnClickListener actionListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction();
            }
        };
        findViewById(DeviceInfo.getResourceId("ppx_btn_ok", "id", context)).setOnClickListener(actionListener);
        findViewById(DeviceInfo.getResourceId("ppx_btn_cancel", "id", context)).setOnClickListener(actionListener);
        findViewById(DeviceInfo.getResourceId("ppx_btn_confirm", "id", context)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryResult();
            }
        });
    }

    public void setFinishOnAction(boolean finishOnAction) {
        this.finishOnAction = finishOnAction;
    }

    @Override
    public void show() {
        super.show();
        queryResult();
    }

    public void queryResult() {
        showPane(queryingLayout);
        TaskRunner.execute(new TaskRunner.BackgroundTask<PayResultRequest>() {
            @Override
            public PayResultRequest run() {
                return new PayResultRequest().requestPayResult(orderNo);
            }
        }, new TaskRunner.ResultCallback<PayResultRequest>() {
            @Override
            public void onResult(PayResultRequest result) {
                if (result.isSuccess() && result.isPaid()) {
                    UserInfo user = UserManager.getCurrentUser();
                    if (user != null) {
                        user.setCoin(result.getCoin());
                        user.setBlackCoin(result.getBlackCoin());
                    }
                    BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
                    resultText.setText(DeviceInfo.getResourceId(scene == 2 ? "ppx_recharge_finished" : "ppx_pay_success", "string", context));
                    showPane(resultLayout);
                } else {
                    failedText.setText(result.isSuccess() || TextUtils.isEmpty(result.getMessage())
                            ? "暂未查询到支付结果，请稍后重新查询" : result.getMessage());
                    showPane(failedLayout);
                }
            }
        });
    }

    public void showPane(View pane) {
        queryingLayout.setVisibility(pane == queryingLayout ? View.VISIBLE : View.GONE);
        failedLayout.setVisibility(pane == failedLayout ? View.VISIBLE : View.GONE);
        resultLayout.setVisibility(pane == resultLayout ? View.VISIBLE : View.GONE);
    }

    public void onAction() {
        dismiss();
        if (finishOnAction && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
