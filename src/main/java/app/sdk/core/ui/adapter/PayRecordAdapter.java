package app.sdk.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceInfo;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.PayRecordInfo;

/**
 * 充值记录列表适配器
 */
public class PayRecordAdapter extends BaseRecyclerAdapter<PayRecordInfo, PayRecordAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(
                DeviceInfo.getResourceId("ppx_item_charge_history", "layout", context), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PayRecordInfo info = getDataAtIndex(position);
        Context context = holder.itemView.getContext();
        holder.orderText.setText(info.getOrderId());
        holder.moneyText.setText(context.getString(DeviceInfo.getResourceId("ppx_charge_money_tag", "string", context))
                + DeviceInfo.formatPrice(info.getMoney()) + "元");
        holder.payTypeText.setText(info.getPayTypeDesc());
        holder.targetText.setText(info.getTargetDesc());
        holder.tipText.setText(info.getTip());
        holder.timeText.setText(context.getString(DeviceInfo.getResourceId("ppx_charge_time_tag", "string", context))
                + info.getTimeStr());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView orderText;
        public TextView moneyText;
        public TextView payTypeText;
        public TextView targetText;
        public TextView tipText;
        public TextView timeText;

        public ViewHolder(View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            orderText = itemView.findViewById(DeviceInfo.getResourceId("ppx_tv_order", "id", context));
            moneyText = itemView.findViewById(DeviceInfo.getResourceId("ppx_tv_money", "id", context));
            payTypeText = itemView.findViewById(DeviceInfo.getResourceId("ppx_tv_pay_type", "id", context));
            targetText = itemView.findViewById(DeviceInfo.getResourceId("ppx_tv_target", "id", context));
            tipText = itemView.findViewById(DeviceInfo.getResourceId("ppx_tv_tip", "id", context));
            timeText = itemView.findViewById(DeviceInfo.getResourceId("ppx_tv_charge_time", "id", context));
        }
    }
}
