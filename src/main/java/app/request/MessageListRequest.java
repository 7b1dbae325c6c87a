package app.request;

import com.brivivia.sdk.common.entity.MessageInfo;

/**
 * @description: 消息列表
 */
public class MessageListRequest extends DataFetcher<MessageInfo> {

    public static int defaultPage;
    public static int defaultOptype = 1;

    public MessageListRequest requestMessages(int page, String lastId, int pageSize, int optype) {
        // optype goes with command 501; the static default is 1.
        putParam("optype", optype);
        return (MessageListRequest) super.fetch(501, page, lastId, pageSize, MessageInfo.class);
    }
}
