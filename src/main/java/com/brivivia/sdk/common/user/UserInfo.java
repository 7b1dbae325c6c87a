/*
 * Holds the signed-in user's profile, balances, verification data, account lists and flags, with
 * four ways to serialize it. fromJson fills it from server JSON through the @SerializedName keys.
 * toString writes a subset under the Java field names, and parseLegacyJson reads that same subset
 * back. toSdkJson writes a smaller set plus fixed brand and channel values, while the Parcel
 * constructor and writeToParcel carry every field, lists included. Each form has its own key set,
 * so a new field must be added to every form that should carry it.
 */
package com.brivivia.sdk.common.user;

import app.device.DeviceInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.entity.BankAccountInfo;
import com.brivivia.sdk.common.entity.MedalInfo;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

/**
 * 描述：用户信息实体类
 */
public class UserInfo implements Parcelable {
    /**
     * 性别：女
     */
    public static final int SEX_WOMEN = 1;
    /**
     * 性别：男
     */
    public static final int SEX_MEN = 2;

    /**
     * 登录方式： 账号登录
     */
    public static final int LOGIN_TYPE_ACCOUNT = 0;
    /**
     * 登录方式： 手机号登录
     */
    public static final int LOGIN_TYPE_PHONE = 1;

    /**
     * 用户ID
     */
    @SerializedName("userid")
    public String userId = "0";

    /**
     * 用户姓名
     */
    @SerializedName(value = "username", alternate = {"showname"})
    public String userName = "";

    /**
     * 昵称
     */
    @SerializedName("nickname")
    public String nickName = "";

    /**
     * 令牌
     */
    @SerializedName("token")
    public String token = "";

    /**
     * 性别
     */
    @SerializedName("sex")
    public int sex = SEX_MEN;

    /**
     * 绑定的手机号
     */
    @SerializedName("phone")
    public String bindPhoneNum = "";

    /**
     * 用户头像Url
     */
    @SerializedName("headurl")
    public String userHeadUrl = "";

    /**
     * 平台币
     */
    @SerializedName("coin")
    public float coin = 0;

    /**
     * 折扣币
     */
    @SerializedName("blackcoin")
    public float blackCoin = 0;

    /**
     * 是否是VIP用户 0 否 1 是
     */
    @SerializedName("vip")
    public int isVip;

    /**
     * VIP名字
     */
    @SerializedName("vipname")
    public String vipName;

    /**
     * 是否实名认证（0: 未认证, 1:已认证)
     */
    @SerializedName("isreg")
    public int isIdentityReg;

    /**
     * 真实姓名(实名认证)
     */
    @SerializedName("name")
    public String cardName;

    /**
     * 身份证(实名认证)
     */
    @SerializedName("idcard")
    public String cardNumber;

    /**
     * 出生年月日(实名认证)
     */
    @SerializedName("birth")
    public String birthdate;

    /**
     * AppToken
     */
    @SerializedName("apptoken")
    public String appToken;

    /**
     * 登录类型 0:账号登录 1:手机登录
     */
    @SerializedName("type")
    public int loginType;

    /**
     * 登录地址-省
     */
    @SerializedName("province")
    public String province;

    /**
     * 登录地址-市
     */
    @SerializedName("city")
    public String city;

    /**
     * 账户余额
     */
    @SerializedName("money")
    public String money;

    /**
     * 账户共享币
     */
    @SerializedName("coinshare")
    public float coinShare;

    /**
     * 是否官方会员
     */
    @SerializedName("official")
    public int official;

    /**
     * 是否代理会员
     */
    @SerializedName("agents")
    public int isAgents;

    /**
     * 用户渠道ID
     */
    @SerializedName("userchannelid")
    public String userChannelId;

    /**
     * 是否需要显示福利码状态  0：不显示， 1：显示
     */
    @SerializedName("isgivingcoupon")
    public int isShowWelfareTips;

    /**
     * 是否显示积分领取弹窗  0：不显示， 1：显示
     */
    @SerializedName("isgivingscore")
    public int isGivingScore;

    /**
     * 积分领取数量
     */
    @SerializedName("score")
    public int score;

    /**
     * 小号列表
     */
    @SerializedName("altlist")
    public List<SubAccountInfo> subAccountInfos;

    /**
     * 银行结算账号列表
     */
    @SerializedName("settleaccount")
    public List<BankAccountInfo> bankAccountInfoList;

    /**
     * 勋章列表
     */
    @SerializedName("medallist")
    public List<MedalInfo> medalList;

    /**
     * 是否是新用户 0不是，1是
     */
    @SerializedName("isnewuser")
    public int isNewUser;

    /**
     * 是否显示VIP图标 0不显示 1显示
     */
    @SerializedName("showvipicon")
    public int showVipIcon;

    /**
     * 广告渠道ID
     */
    @SerializedName("adchannelid")
    public String adChannelId;

    /**
     * 青少年模式 0-关闭  1-开启
     */
    @SerializedName("young_mod")
    public int youngModState;


    /**
     * Gson calls this no-argument constructor, so initializers such as userId "0" and sex SEX_MEN
     * remain when the server JSON lacks those keys.
     */
    public UserInfo() {
    }

    public void setIsAgents(int isAgents) {
        this.isAgents = isAgents;
    }

    public static UserInfo fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, UserInfo.class);
    }

    /**
     * 解析toString()输出的json
     */
    public static UserInfo parseLegacyJson(String json) {
        // Reads exactly the 23 keys that toString writes, under the Java field names rather than
        // the server keys. Fields toString leaves out, such as blackCoin, money, the lists and
        // youngModState, keep their defaults.
        try {
            JSONObject jsonObject = new JSONObject(json);
            UserInfo bean = new UserInfo();
            // optString gives "" for a missing key, so a missing userId becomes "" rather than the
            // default "0".
            bean.setUserId(jsonObject.optString("userId"));
            bean.setUserName(jsonObject.optString("userName"));
            bean.setNickName(jsonObject.optString("nickName"));
            bean.setToken(jsonObject.optString("token"));
            // optInt gives 0 for a missing key, so a missing sex becomes 0, which matches neither
            // SEX_WOMEN nor SEX_MEN.
            bean.setSex(jsonObject.optInt("sex"));
            bean.setBindPhoneNum(jsonObject.optString("bindPhoneNum"));
            bean.setUserHeadUrl(jsonObject.optString("userHeadUrl"));
            // optDouble gives NaN for a missing key and the cast keeps it NaN; a stored 12.5 reads
            // back as 12.5f.
            bean.setCoin((float) jsonObject.optDouble("coin"));
            bean.setIsVip(jsonObject.optInt("isVip"));
            bean.setVipName(jsonObject.optString("vipName"));
            bean.setIsIdentityReg(jsonObject.optInt("isIdentityReg"));
            bean.setCardName(jsonObject.optString("cardName"));
            bean.setCardNumber(jsonObject.optString("cardNumber"));
            bean.setBirthdate(jsonObject.optString("birthdate"));
            bean.setAppToken(jsonObject.optString("appToken"));
            bean.setLoginType(jsonObject.optInt("loginType"));
            bean.setProvince(jsonObject.optString("province"));
            bean.setCity(jsonObject.optString("city"));
            bean.setOfficial(jsonObject.optInt("official"));
            bean.setIsAgents(jsonObject.optInt("isAgents"));
            bean.setUserChannelId(jsonObject.optString("userChannelId"));
            bean.setIsNewUser(jsonObject.optInt("isNewUser"));
            bean.setAdChannelId(jsonObject.optString("adChannelId"));
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    public String getBindPhoneNum() {
        return bindPhoneNum;
    }

    public void setBindPhoneNum(String bindPhoneNum) {
        this.bindPhoneNum = bindPhoneNum;
    }

    public float getCoin() {
        return coin;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getIsIdentityReg() {
        return isIdentityReg;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOfficial() {
        return official;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getUserName() {
        return userName;
    }

    public int getYoungModState() { return youngModState; }

    /**
     * Builds a reduced JSON with the ids, names, channel fields and isNewUser, plus a fixed
     * brandName and the device channel id. The token, balances and verification fields are left
     * out.
     */
    public String toSdkJson() {
        try {
            JSONObject jb = new JSONObject();
            // Null strings become "" so each key is present, because put with a null value would
            // drop the key.
            jb.put("userId", userId == null ? "" : userId);
            jb.put("userName", userName == null ? "" : userName);
            jb.put("nickName", nickName == null ? "" : nickName);
            jb.put("brandName", "demobrand");
            // String.valueOf stores the channel id as text, so 1001 is written as "1001" and not
            // as a number.
            jb.put("channelId", String.valueOf(DeviceInfo.getChannelId()));
            jb.put("userChannelId", userChannelId == null ? "" : userChannelId);
            jb.put("isNewUser", isNewUser);
            jb.put("adChannelId", adChannelId == null ? "" : adChannelId);
            return jb.toString();
        } catch (Exception e) {

        }
        // Reached only if building the JSON throws; this fallback is Object's class-and-hash
        // string, not JSON.
        return super.toString();
    }

    /**
     * Its output is the format parseLegacyJson reads, so key names here and there must change
     * together.
     */
    @Override
    public String toString() {
        try {
            JSONObject jb = new JSONObject();
            jb.put("userId", userId == null ? "" : userId);
            jb.put("userName", userName == null ? "" : userName);
            jb.put("nickName", nickName == null ? "" : nickName);
            jb.put("token", token == null ? "" : token);
            jb.put("sex", sex);
            jb.put("bindPhoneNum", bindPhoneNum == null ? "" : bindPhoneNum);
            jb.put("userHeadUrl", userHeadUrl == null ? "" : userHeadUrl);
            // coin goes in as a double, and org.json rejects NaN or infinity with JSONException,
            // which sends the method to the fallback below.
            jb.put("coin", coin);
            jb.put("isVip", isVip);
            // These fields have no null guard: a null value removes the key, so parseLegacyJson
            // later restores them as "".
            jb.put("vipName", vipName);
            jb.put("isIdentityReg", isIdentityReg);
            jb.put("cardName", cardName);
            jb.put("cardNumber", cardNumber);
            jb.put("birthdate", birthdate);
            jb.put("appToken", appToken);
            jb.put("loginType", loginType);
            jb.put("province", province);
            jb.put("city", city);
            jb.put("official", official);
            jb.put("isAgents", isAgents);
            jb.put("userChannelId", userChannelId == null ? "" : userChannelId);
            jb.put("isNewUser", isNewUser);
            jb.put("adChannelId", adChannelId == null ? "" : adChannelId);
            return jb.toString();
        } catch (Exception e) {

        }
        return super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 34 values in a fixed order that the Parcel constructor reads back in the same
        // order. Inserting, removing or reordering one here without the same change there shifts
        // every later read.
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.nickName);
        dest.writeString(this.token);
        dest.writeInt(this.sex);
        dest.writeString(this.bindPhoneNum);
        dest.writeString(this.userHeadUrl);
        // Both coin and blackCoin travel in the parcel, while toString and parseLegacyJson carry
        // only coin.
        dest.writeFloat(this.coin);
        dest.writeFloat(this.blackCoin);
        dest.writeInt(this.isVip);
        dest.writeString(this.vipName);
        dest.writeInt(this.isIdentityReg);
        dest.writeString(this.cardName);
        dest.writeString(this.cardNumber);
        dest.writeString(this.birthdate);
        dest.writeString(this.appToken);
        dest.writeInt(this.loginType);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.money);
        dest.writeFloat(this.coinShare);
        dest.writeInt(this.official);
        dest.writeInt(this.isAgents);
        dest.writeString(this.userChannelId);
        dest.writeInt(this.isShowWelfareTips);
        dest.writeInt(this.isGivingScore);
        dest.writeInt(this.score);
        // writeTypedList records a null list as null, and createTypedArrayList on the read side
        // then returns null for it.
        dest.writeTypedList(this.subAccountInfos);
        dest.writeTypedList(this.bankAccountInfoList);
        dest.writeTypedList(this.medalList);
        dest.writeInt(this.isNewUser);
        dest.writeInt(this.showVipIcon);
        dest.writeString(this.adChannelId);
        dest.writeInt(this.youngModState);
    }

    public void setBlackCoin(float blackCoin) {
        this.blackCoin = blackCoin;
    }

    public void setCoin(float coin) {
        this.coin = coin;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserChannelId(String userChannelId) {
        this.userChannelId = userChannelId;
    }

    public int getShowVipIcon() {
        return showVipIcon;
    }

    public List<SubAccountInfo> getSubAccountInfos() {
        return subAccountInfos;
    }

    public String getToken() {
        return token;
    }

    public String getUserChannelId() {
        return userChannelId;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public String getAdChannelId() {
        return adChannelId;
    }

    public void setIsIdentityReg(int isIdentityReg) {
        this.isIdentityReg = isIdentityReg;
    }

    public float getBlackCoin() {
        return blackCoin;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public int getIsAgents() {
        return isAgents;
    }

    public void setOfficial(int official) {
        this.official = official;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setAdChannelId(String adChannelId) {
        this.adChannelId = adChannelId;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    /**
     * Each read takes the next value in the parcel. If this order drifts from writeToParcel, data
     * lands in the wrong fields silently instead of failing.
     */
    public UserInfo(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.nickName = in.readString();
        this.token = in.readString();
        this.sex = in.readInt();
        this.bindPhoneNum = in.readString();
        this.userHeadUrl = in.readString();
        this.coin = in.readFloat();
        this.blackCoin = in.readFloat();
        this.isVip = in.readInt();
        this.vipName = in.readString();
        this.isIdentityReg = in.readInt();
        this.cardName = in.readString();
        this.cardNumber = in.readString();
        this.birthdate = in.readString();
        this.appToken = in.readString();
        this.loginType = in.readInt();
        this.province = in.readString();
        this.city = in.readString();
        this.money = in.readString();
        this.coinShare = in.readFloat();
        this.official = in.readInt();
        this.isAgents = in.readInt();
        this.userChannelId = in.readString();
        this.isShowWelfareTips = in.readInt();
        this.isGivingScore = in.readInt();
        this.score = in.readInt();
        // Each list is rebuilt through its element type's CREATOR, so those element classes need
        // matching write and read orders too.
        this.subAccountInfos = in.createTypedArrayList(SubAccountInfo.CREATOR);
        this.bankAccountInfoList = in.createTypedArrayList(BankAccountInfo.CREATOR);
        this.medalList = in.createTypedArrayList(MedalInfo.CREATOR);
        this.isNewUser = in.readInt();
        this.showVipIcon = in.readInt();
        this.adChannelId = in.readString();
        this.youngModState = in.readInt();
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Android calls createFromParcel when unmarshalling, and it delegates to the Parcel
     * constructor above.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
