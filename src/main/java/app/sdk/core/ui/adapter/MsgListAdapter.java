package app.sdk.core.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.async.UserSession;
import app.device.DeviceInfo;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.MessageInfo;
import com.brivivia.sdk.common.entity.MsgButtonInfo;

/**
 * 个人消息列表适配器：标题、时间、内容（可点链接）和消息按钮
 */
public class MsgListAdapter extends BaseRecyclerAdapter<MessageInfo, MsgListAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(
                DeviceInfo.getResourceId("ppx_item_personal_msg", "layout", context), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MessageInfo info = getDataAtIndex(position);
        holder.titleText.setText(info.getTitle());
        holder.timeText.setText(info.getTimeStr());
        holder.contentText.setText(Html.fromHtml(info.getContent() == null ? "" : info.getContent()));
        holder.buttonLayout.removeAllViews();
        if (!TextUtils.isEmpty(info.getButtonTxt())) {
            addButton(holder.buttonLayout, info.getButtonTxt(), info.getActObj());
        }
        if (info.getMsgButtons() != null) {
            for (MsgButtonInfo button : info.getMsgButtons()) {
                addButton(holder.buttonLayout, button.getTitle(), button.getJumpInfo());
            }
        }
    }

    public static void addButton(LinearLayout layout, String text, final JumpInfo jumpInfo) {
        Context context = layout.getContext();
        TextView button = (TextView) LayoutInflater.from(context).inflate(
                DeviceInfo.getResourceId("ppx_item_msg_button", "layout", context), layout, false);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.handleJump(jumpInfo);
            }
        });
        layout.addView(button);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView timeText;
        public TextView contentText;
        public LinearLayout buttonLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            titleText = itemView.findViewById(DeviceInfo.getResourceId("ppx_tv_title", "id", context));
            timeText = itemView.findViewById(DeviceInfo.getResourceId("ppx_tv_time", "id", context));
            contentText = itemView.findViewById(DeviceInfo.getResourceId("ppx_tv_content", "id", context));
            buttonLayout = itemView.findViewById(DeviceInfo.getResourceId("ppx_layout_message", "id", context));
        }
    }
}
