package app.core;

import com.brivivia.sdk.common.entity.BtgoAppInfo;
import com.brivivia.sdk.common.entity.ChlConfInfo;
import com.brivivia.sdk.common.entity.ControlInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;

import org.json.JSONObject;

/**
 * SDK 配置管理：保存服务端下发的配置
 */
public class ConfigManager {

    private static final ConfigManager sInstance = new ConfigManager();

    private ControlInfo controlInfo;
    private OtherConfigInfo otherConfigInfo;
    private ChlConfInfo channelConfig;
    private BtgoAppInfo btgoAppInfo;
    // 推送图片开关及地址
    private int pushMode;
    private String pushUrl;
    // 用户协议
    private String agreementHtml;

    public static ConfigManager getInstance() {
        return sInstance;
    }

    /**
     * 用服务端返回的配置数据更新
     */
    public void updateConfig(JSONObject data) {
        controlInfo = ControlInfo.fromJson(objectString(data, "controlinfo"));
        otherConfigInfo = OtherConfigInfo.fromJson(objectString(data, "otherconfig"));
        channelConfig = ChlConfInfo.parse(objectString(data, "chlconf"));
        btgoAppInfo = BtgoAppInfo.parse(objectString(data, "btgoappinfo"));
        pushMode = data.optInt("pushmode");
        pushUrl = data.optString("pushurl");
        agreementHtml = data.optString("agreement");
    }

    private static String objectString(JSONObject data, String key) {
        JSONObject obj = data.optJSONObject(key);
        return obj == null ? null : obj.toString();
    }

    public ControlInfo getControlInfo() {
        return controlInfo;
    }

    public OtherConfigInfo getOtherConfigInfo() {
        return otherConfigInfo;
    }

    public ChlConfInfo getChannelConfig() {
        return channelConfig;
    }

    public BtgoAppInfo getBtgoAppInfo() {
        return btgoAppInfo;
    }

    public int getPushMode() {
        return pushMode;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public String getAgreementHtml() {
        return agreementHtml;
    }

    // 注册时实名认证提示
    public String getRealNameRegTip() {
        return controlInfo == null ? null : controlInfo.getRealNameAuthRegTips();
    }

    // 登录后实名认证提示
    public String getRealNameGuideTip() {
        return controlInfo == null ? null : controlInfo.getRealNameAuthLoginAfterTip();
    }

    // 登录后实名认证状态，2 为强制
    public int getRealNameStatus() {
        return controlInfo == null ? 0 : controlInfo.getRealNameAuthLoginAfter();
    }

    // 注册时实名认证模式，2 为强制
    public int getRealNameMode() {
        return controlInfo == null ? 0 : controlInfo.getRealNameAuthReg();
    }
}
