package app.lib.sdk.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.device.DeviceInfo;
import app.device.PreferenceStore;
import app.list.base.BaseListFragment;
import app.presenter.MsgListPresenter;
import app.sdk.core.ui.adapter.MsgListAdapter;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.MessageInfo;
import com.brivivia.sdk.common.entity.SysMsgStateInfo;

/**
 * 个人消息列表：顶部为最新系统消息（有未看过的更新时显示红点），下面为分页的个人消息
 */
public class MsgListFragment extends BaseListFragment<MsgListPresenter, MessageInfo>
        implements MsgListPresenter.MsgListView {

    public View headerView;
    public TextView sysTitleText;
    public TextView sysTimeText;
    public View redPointView;
    public SysMsgStateInfo sysMsgStateInfo;

    public static Fragment newInstance() {
        return new MsgListFragment();
    }

    @Override
    protected MsgListPresenter initPresenter() {
        return new MsgListPresenter(this);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new MsgListAdapter();
    }

    @Override
    public View getHeaderView() {
        headerView = LayoutInflater.from(getActivity()).inflate(
                DeviceInfo.getResourceId("ppx_view_header_message", "layout", getActivity()), recyclerView, false);
        sysTitleText = headerView.findViewById(DeviceInfo.getResourceId("ppx_tv_title", "id", getActivity()));
        sysTimeText = headerView.findViewById(DeviceInfo.getResourceId("ppx_tv_time", "id", getActivity()));
        redPointView = headerView.findViewById(DeviceInfo.getResourceId("ppx_iv_red_dot", "id", getActivity()));
        // 有系统消息时才显示
        headerView.setVisibility(View.GONE);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 看过后记下时间，红点消失
                if (sysMsgStateInfo != null) {
                    PreferenceStore.getInstance().setLastSysMsgTime(sysMsgStateInfo.getTime());
                    redPointView.setVisibility(View.GONE);
                }
            }
        });
        return headerView;
    }

    @Override
    public void showSysMsgState(SysMsgStateInfo info) {
        if (info == null || info.getTitle() == null || headerView == null) {
            return;
        }
        sysMsgStateInfo = info;
        headerView.setVisibility(View.VISIBLE);
        sysTitleText.setText(info.getTitle());
        sysTimeText.setText(info.getTimeStr());
        redPointView.setVisibility(info.getState() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public String emptyMessage() {
        return "暂无消息";
    }
}
