package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.device.DeviceInfo;

/**
 * 通用提示对话框：标题、内容、取消与确定按钮，点击按钮后关闭
 */
public class MessageDialog extends Dialog {

    public TextView titleText;
    public TextView messageText;
    public Button negativeButton;
    public Button positiveButton;
    public View.OnClickListener negativeListener;
    public View.OnClickListener positiveListener;

    public MessageDialog(Context context, String message) {
        super(context, DeviceInfo.getResourceId("PpxAppTheme_Dialog", "style", context));
        setContentView(DeviceInfo.getResourceId("dialog_alert", "layout", context));
        titleText = findViewById(DeviceInfo.getResourceId("tv_title", "id", context));
        messageText = findViewById(DeviceInfo.getResourceId("alert_message", "id", context));
        negativeButton = findViewById(DeviceInfo.getResourceId("alert_cancel", "id", context));
        positiveButton = findViewById(DeviceInfo.getResourceId("alert_sure", "id", context));
        messageText.setText(message);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });
    }

    public void setTitleText(String title) {
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
    }

    /**
     * 内容对齐方式
     */
    public void setGravity(int gravity) {
        messageText.setGravity(gravity);
    }

    public void setNegativeText(String text) {
        negativeButton.setText(text);
    }

    public void setConfirmText(String text) {
        positiveButton.setText(text);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setNegativeText(text);
        negativeListener = listener;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setConfirmText(text);
        positiveListener = listener;
    }
}
