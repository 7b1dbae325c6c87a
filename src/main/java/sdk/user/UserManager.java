/*
 * Holds the signed-in account and its optional sub-account as static process-wide state, and most
 * read accessors return a neutral "" or 0 when nobody is logged in. Being logged in simply means
 * currentUser is non-null. setCurrentUser is the write path: it resets the sub-account when the
 * account changes and persists the new user through UserCache.saveUser. logout clears both fields,
 * blocks the next automatic login through PreferenceStore and broadcasts
 * SDKActions.LOGOUT_SUCCESS.
 */
package sdk.user;

import app.device.DeviceInfo;
import app.device.PreferenceStore;

import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.user.UserInfo;

import java.text.DecimalFormat;

public class UserManager {

    /**
    * 当前账号
    */
    public static UserInfo currentUser;

    /**
    * 当前子账号
    */
    public static SubAccountInfo subAccount;

    /**
    * 返回当前登录的用户账号信息
    * 
    * @return
    */
    public static UserInfo getCurrentUser() {
        return currentUser;
    }

    /**
    * 设置当前登录的用户账号信息
    * 
    * @param userInfo
    *            用户信息
    */
    public static void setCurrentUser(UserInfo userInfo) {
        // 切换到其他账号时清空子账号
        if (userInfo == null || currentUser == null
                || !TextUtils.equals(userInfo.getUserId(), currentUser.getUserId())) {
            // Reached when either side is null or the userIds differ, so setting the same userId
            // again, e.g. a refreshed UserInfo, keeps the sub-account; passing null also clears
            // the current user without the logout broadcast, and UserCache.saveUser then writes
            // nothing.
            subAccount = null;
        }
        
        // 设置为当前用户
        currentUser = userInfo;

        // 写到缓存中
        UserCache.saveUser(userInfo);
    }

    /**
     * 获取当前用户的账号渠道，未登录时返回设备渠道
     *
     * @return 账号渠道/设备渠道
     */
    public static String getUserKeyOrDeviceId() {
        String userKey;
        UserInfo userInfo = getCurrentUser();
        if (userInfo != null) {
            userKey = userInfo.getAdChannelId();
            // Unlike getUserKey, a logged-in user's null ad channel becomes "" here; when logged
            // out, the device channel id is turned into its string form.
            if (userKey == null) {
                userKey = "";
            }
        } else {
            userKey = String.valueOf(DeviceInfo.getChannelId());
        }
        return userKey;
    }

    /**
    * 获取当前用户绑定的手机号
    * 
    * @return
    */
    public static String getBindPhoneNum() {
        return isLoggedIn() ? currentUser.getBindPhoneNum() : "";
    }

    /**
    * 获取当前用户余额
    */
    public static float getBalance() {
        return isLoggedIn() ? currentUser.getBlackCoin() : 0;
    }

    /**
    * 获取当前用户余额文本
    * 
    * @return
    */
    public static String getBalanceText() {
        // Always two decimals in the default locale's symbols, e.g. 12.5 gives "12.50" and logged
        // out gives "0.00".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(getBalance());
    }

    /**
     * 获取当前用户平台币
     */
    public static float getCoin() {
        return isLoggedIn() ? currentUser.getCoin() : 0;
    }

    /**
    * 获取当前用户平台币文本
    * 
    * @return
    */
    public static String getCoinText() {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(getCoin());
    }

    /**
    * 获取当前用户的子账号ID
    * 
    * @return
    */
    public static String getSubAccountId() {
        // Both checks are needed: setSubAccount ignores calls while logged out, and subAccount
        // stays null until one is set.
        return isLoggedIn() && subAccount != null ? subAccount.getAltId() : "";
    }

    /**
     * 是否已经登录
     * 
     * @return
     */
    public static boolean isLoggedIn() {
        return currentUser != null;
    }

    /**
     * 退出登录
     */
    public static void logout() {
        // Clearing both fields sends every accessor back to its logged-out value; the cached
        // account files written by UserCache are not deleted here.
        currentUser = null;
        subAccount = null;
        // 退出后禁止下次自动登录
        PreferenceStore.getInstance().setAutoLoginBlocked(true);

        // 发送退出成功广播
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.LOGOUT_SUCCESS));
    }

	/**
	* 获取用户vip状态
	* 
	* @return 用户vip状态
	*/
    public static int getIsVip() {
        return isLoggedIn() ? currentUser.getIsVip() : 0;
    }

	/**
	* 获取用户名
	* 
	* @return 用户名
	*/
    public static String getUserName() {
        return isLoggedIn() ? currentUser.getUserName() : "";
    }

	/**
	* 获取用户账号标识
	* 
	* @return 用户账号标识
	*/
    public static String getUserId() {
        return isLoggedIn() ? currentUser.getUserId() : "";
    }

	/**
	* 获取用户头像
	* 
	* @return 用户头像
	*/
    public static String getUserAvatar() {
        return isLoggedIn() ? currentUser.getUserHeadUrl() : "";
    }

	/**
	* 获取用户渠道ID
	* 
	* @return 用户渠道ID
	*/
    public static String getUserChannelId() {
        return isLoggedIn() ? currentUser.getUserChannelId() : "";
    }

	/**
	* 获取用户token
	* 
	* @return 用户token
	*/
    public static String getToken() {
        return isLoggedIn() ? currentUser.getToken() : "";
    }

	/**
	* 获取用户登录类型
	* 
	* @return 用户登录类型
	*/
    public static int getLoginType() {
        return isLoggedIn() ? currentUser.getLoginType() : 0;
    }

	/**
	* 获取用户代理标记
	* 
	* @return 用户代理标记
	*/
    public static int getIsAgents() {
        return isLoggedIn() ? currentUser.getIsAgents() : 0;
    }

	/**
	* 获取用户实名认证标记
	* 
	* @return 用户实名认证标记
	*/
    public static int getIsIdentityReg() {
        return isLoggedIn() ? currentUser.getIsIdentityReg() : 0;
    }

	/**
	* 获取用户昵称
	* 
	* @return 用户昵称
	*/
    public static String getNickName() {
        return isLoggedIn() ? currentUser.getNickName() : "";
    }

	/**
	* 获取用户官方标记
	* 
	* @return 用户官方标记
	*/
    public static int getOfficial() {
        return isLoggedIn() ? currentUser.getOfficial() : 0;
    }

	/**
	* 获取是否显示vip图标的标记
	* 
	* @return 显示vip图标标记
	*/
    public static int getShowVipIcon() {
        return isLoggedIn() ? currentUser.getShowVipIcon() : 0;
    }

	/**
	* 获取用户渠道key，未登录时返回设备渠道
	* 
	* @return 用户渠道key
	*/
    public static String getUserKey() {
        UserInfo userInfo = getCurrentUser();
        // Can return null when the logged-in user has no ad channel id; getUserKeyOrDeviceId gives
        // "" in that case instead.
        return userInfo != null ? userInfo.getAdChannelId() : String.valueOf(DeviceInfo.getChannelId());
    }

    /**
     * 设置子账号信息
     * 
     * @param subAccountInfo
     *            子账号信息
     */
    public static void setSubAccount(SubAccountInfo subAccountInfo) {
        // Calls made while logged out are dropped, and a later setCurrentUser with a different
        // account clears the value again.
        if (isLoggedIn()) {
            subAccount = subAccountInfo;
        }
    }

}
