package app.request;

import android.text.TextUtils;

import app.api.ApiUrls;
import app.list.base.BaseRequest;
import app.list.base.NetRequest;
import com.brivivia.sdk.common.entity.SysMsgStateInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class SysMsgStateRequest extends NetRequest {

    public SysMsgStateInfo sysMsgStateInfo;


    /**
     * Sends command 502 with stime passed through unchanged as a long.
     */
    public SysMsgStateRequest requestSysMsgState(long sTime) {
        ArrayList<HashMap<String, Object>> parseList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        int apiId = 502;
        map.put("cmd", apiId);
        map.put("stime", sTime);
        parseList.add(map);

        SysMsgStateUrl url = new SysMsgStateUrl();
        send(url, parseList);
        return this;
    }

    public SysMsgStateInfo getSysMsgStateInfo() {
        return this.sysMsgStateInfo;
    }

    @Override
    public boolean onSuccess(int cmd, String data, String message) {
        // Success is set only when command 502 returns non-empty data. An empty body leaves the
        // request unsuccessful and the info unset.
        if (cmd == 502) {
            if (!TextUtils.isEmpty(data)) {
                setSysMsgStateInfo(SysMsgStateInfo.parseFromJson(data));
                setSuccess(true);
            }
        }
        return true;
    }

    public void setSysMsgStateInfo(SysMsgStateInfo sysMsgStateInfo) {
        this.sysMsgStateInfo = sysMsgStateInfo;
    }

    public static class SysMsgStateUrl extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiUrls.baseUrl();
        }
    }
}
