package app.request;

import app.api.ApiUrls;
import app.list.base.BaseRequest;
import app.list.base.NetRequest;
import app.net.model.PageResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: 分页列表请求，返回 PageResponse
 */
public class DataFetcher<M> extends NetRequest {

    public HashMap<String, Object> extraParams = new HashMap<>();
    public Class dataClass;
    public PageResponse<M> response;

    /**
     * 添加接口的其他参数
     */
    public void putParam(String key, Object value) {
        extraParams.put(key, value);
    }

    /**
     * 请求一页数据
     * @param cmd      接口号
     * @param page     页码，从1开始
     * @param lastId   上一页最后一项的唯一标识，第一页为"0"
     * @param pageSize 每页数量
     * @param clazz    列表项类型
     */
    public DataFetcher fetch(int cmd, int page, String lastId, int pageSize, Class clazz) {
        dataClass = clazz;
        ArrayList<HashMap<String, Object>> parseList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>(extraParams);
        map.put("cmd", cmd);
        map.put("page", page);
        map.put("lastid", lastId);
        map.put("pagesize", pageSize);
        parseList.add(map);

        send(new DataUrl(), parseList);
        return this;
    }

    @Override
    public boolean onSuccess(int cmd, String data, String message) {
        setMessage(message);
        response = PageResponse.parse(data, dataClass);
        setSuccess(response != null);
        return true;
    }

    public PageResponse<M> getResponse() {
        return response;
    }

    public static class DataUrl extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiUrls.baseUrl();
        }
    }
}
