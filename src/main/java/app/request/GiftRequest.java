package app.request;

import com.brivivia.sdk.common.entity.GiftInfo;

/**
 * @description: 礼包列表
 */
public class GiftRequest extends DataFetcher<GiftInfo> {

    public static int defaultPage;
    public static int defaultQtype = 1;
    public static int defaultSort = 1;
    public static int defaultPageSize = 3;

    /**
     * Requests with no class filter; -1 keeps the classid parameter out of the request.
     */
    public GiftRequest requestGifts(int page, String lastId, int pageSize, int type) {
        return requestGiftsByClass(page, lastId, pageSize, type, -1);
    }

    public GiftRequest requestGiftsByClass(int page, String lastId, int pageSize,
                                           int type, int classId) {
        putParam("qtype", type);
        // Only non-negative class ids are sent, so 0 still filters.
        if (classId >= 0) {
            putParam("classid", classId);
        }
        // Command 601 fetches the paged gift list with the qtype and optional classid set above.
        return (GiftRequest) super.fetch(601, page, lastId, pageSize, GiftInfo.class);
    }
}
