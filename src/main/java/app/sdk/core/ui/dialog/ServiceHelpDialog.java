package app.sdk.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.core.ConfigManager;
import app.device.DeviceInfo;

import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.VipServiceConfigInfo;

/**
 * 联系客服：显示专属客服的QQ和微信
 */
public class ServiceHelpDialog extends Dialog {

    public ServiceHelpDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        setContentView(DeviceInfo.getResourceId("ppx_dialog_service", "layout", context));
        OtherConfigInfo config = ConfigManager.getInstance().getOtherConfigInfo();
        VipServiceConfigInfo service = config == null ? null : config.getVipServiceConfigInfo();
        StringBuilder text = new StringBuilder();
        if (service != null && !TextUtils.isEmpty(service.getServiceQq())) {
            text.append("QQ：").append(service.getServiceQq()).append("<br/>");
        }
        if (service != null && !TextUtils.isEmpty(service.getServiceWx())) {
            text.append("微信：").append(service.getServiceWx());
        }
        ((TextView) findViewById(DeviceInfo.getResourceId("ppx_tv_msg", "id", context)))
                .setText(text.length() == 0 ? "暂无客服信息" : Html.fromHtml(text.toString()));
        findViewById(DeviceInfo.getResourceId("ppx_btn_close", "id", context)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
