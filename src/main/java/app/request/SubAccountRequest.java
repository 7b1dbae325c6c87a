package app.request;

import app.api.ApiUrls;
import app.list.base.BaseRequest;
import app.list.base.NetRequest;
import com.brivivia.sdk.common.entity.SubAccountInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: 查询子账号信息请求类
 */
public class SubAccountRequest extends NetRequest {

    public SubAccountInfo subAccountInfo;

    @Override
    public boolean onSuccess(int cmd, String data, String message) {
        // Only command 121 stores the parsed info and marks success. Other commands leave success
        // unset, and true is returned in every case.
        if (cmd == 121) {
            setSubAccountInfo(SubAccountInfo.parseFromJson(data));
            setSuccess(true);
        }
        return true;
    }

    /**
     * Sends command 121 with the alt id to the base API URL.
     */
    public SubAccountRequest requestSubAccount(String altid) {
        ArrayList<HashMap<String, Object>> parseList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        int apiId = 121;
        map.put("cmd", apiId);
        map.put("altid", altid);
        parseList.add(map);

        SubAccountUrl url = new SubAccountUrl();
        send(url, parseList);
        return this;
    }

    public SubAccountInfo getSubAccountInfo() {
        return subAccountInfo;
    }

    public void setSubAccountInfo(SubAccountInfo subAccountInfo) {
        this.subAccountInfo = subAccountInfo;
    }

    public static class SubAccountUrl extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiUrls.baseUrl();
        }
    }
}
