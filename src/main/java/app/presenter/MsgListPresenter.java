package app.presenter;

import app.device.PreferenceStore;
import app.list.base.ListPresenter;
import app.net.model.PageResponse;
import app.request.MessageListRequest;
import app.request.SysMsgStateRequest;
import com.brivivia.sdk.common.entity.MessageInfo;
import com.brivivia.sdk.common.entity.SysMsgStateInfo;

/**
 * 个人消息列表（cmd 501），加载第一页时同时查询系统消息状态（cmd 502）
 */
public class MsgListPresenter extends ListPresenter<MsgListPresenter.MsgListView, MessageInfo> {

    public interface MsgListView extends ListPresenter.ListView<MessageInfo> {

        void showSysMsgState(SysMsgStateInfo info);
    }

    public MsgListPresenter(MsgListView view) {
        super(view);
    }

    @Override
    public PageResponse<MessageInfo> fetchPage(int page, String lastId) {
        if (page == 1) {
            final SysMsgStateRequest stateRequest = new SysMsgStateRequest()
                    .requestSysMsgState(PreferenceStore.getInstance().getLastSysMsgTime());
            if (stateRequest.isSuccess()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.showSysMsgState(stateRequest.getSysMsgStateInfo());
                    }
                });
            }
        }
        MessageListRequest request = new MessageListRequest()
                .requestMessages(page, lastId, getPageSize(), MessageListRequest.defaultOptype);
        return request.isSuccess() ? request.getResponse() : null;
    }

    @Override
    public int getApiId() {
        return 501;
    }

    @Override
    public Class getDataClass() {
        return MessageInfo.class;
    }
}
