package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.DeviceInfo;

import com.brivivia.sdk.ui.activity.IdentityCollectNewActivity;

/**
 * 实名认证引导图片弹窗：点击图片进入实名认证，右上角关闭
 */
public class LoadingDialog extends Dialog {

    /** 正在显示的弹窗，实名成功后由实名页关闭 */
    public static LoadingDialog instance;

    public ImageView imageView;
    public TextView closeButton;

    public LoadingDialog(final Context context, Drawable drawable) {
        super(context, DeviceInfo.getResourceId("PpxAppTheme_Dialog", "style", context));
        FrameLayout root = new FrameLayout(context);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setImageDrawable(drawable);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, IdentityCollectNewActivity.class));
            }
        });
        root.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        closeButton = new TextView(context);
        closeButton.setBackgroundResource(DeviceInfo.getResourceId("ppx_ic_identity_guide_close", "drawable", context));
        closeButton.setText("关闭");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(closeButton, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
    }

    @Override
    public void show() {
        super.show();
        instance = this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (instance == this) {
            instance = null;
        }
    }
}
