/*
 * Runs a payment through a separate plugin APK. startPay reads the plugin package, download URL
 * and version code from the order's JSON pay data. It launches the plugin when that version is
 * installed, and otherwise downloads the APK and hands it to the installer. The plugin reports
 * back by broadcast, and ResultReceiver maps that result to the view's success, cancel or failure
 * callback. The two sides meet through the static sInstance, which each constructor call
 * overwrites and each handled result clears, so only the most recently created presenter receives
 * a result.
 */
package com.brivivia.sdk.common.pay.presenter;

import app.download.store.DownloadManager;
import app.core.sdk.common.async.ApkInstaller;
import app.payment.presenter.BasePayPresenter;
import app.device.DeviceInfo;
import app.device.StoragePaths;
import app.device.SdkUtils;
import app.request.PayOrder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IProgressListener;
import com.brivivia.framework.utils.FileUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：微信支付插件p层
 */
public class WeiXinPluginPresenter extends BasePayPresenter<BasePayPresenter.PayView> {

    // 支付插件相关
    public static class PayPluginKeys {
        /**
         * Extra key under which launchPlugin passes the raw pay data JSON to the plugin.
         */
        public static String payInfoExtra = "payinfo";
        public static String wxPayAction = "paytype.wx";
        public static String miniProgramPayAction = "paytype.wx.ipaynow.miniprogram";
    }

    /**
     * 描述：支付结果接收器
     */
    public static class ResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // With no presenter registered, either because none was created or because a result
            // already cleared it, the broadcast is ignored.
            if (sInstance == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.equals(action, "pay.weixin.plugin.payresult")) {
                // A missing extra reads as -3, which is neither 0 nor -2, so it is reported as a
                // failure.
                int resultCode = intent.getIntExtra("resultCode", -3);
                String resultMsg = intent.getStringExtra("resultMsg");
                LogUtil.d("weixin plugin pay onReceive resultCode=" + resultCode + " resultMsg=" + resultMsg);
                if (resultCode == 0) {
                    sInstance.mView.onPaySuccess();
                } else if (resultCode == -2) {
                    sInstance.mView.onPayCancel();
                } else {
                    sInstance.mView.onPayFailed("支付失败");
                }
                // Cleared so that any later broadcast for the same payment stops at the null check
                // above.
                sInstance = null;
            } else if (TextUtils.equals(action, "pay.weixin.ipaynow.miniprogram.plugin.payresult")) {
                String respCode = intent.getStringExtra("respCode");
                String errorCode = intent.getStringExtra("errorCode");
                String errorMsg = intent.getStringExtra("errorMsg");
                LogUtil.d("weixin miniprogram pay onReceive respCode=" + respCode + " errorCode=" + errorCode + " errorMsg=" + errorMsg);
                // The host activity is brought to the front first, and the view callback runs 500
                // ms later through a Handler.
                SdkUtils.bringToFront(sInstance.activity);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Compares strings: "00" maps to success, "02" to cancel, and anything
                        // else, including a missing respCode, to failure.
                        if (TextUtils.equals(respCode, "00")) {
                            sInstance.mView.onPaySuccess();
                        } else if (TextUtils.equals(respCode, "02")) {
                            sInstance.mView.onPayCancel();
                        } else {
                            sInstance.mView.onPayFailed("支付失败");
                        }
                        sInstance = null;
                    }
                }, 500L);
            }
        }
    }

    public static WeiXinPluginPresenter sInstance = null;

    public WeiXinPluginPresenter(PayView view, Activity activity, PayOrder payParams) {
        super(view, activity, payParams);
        // Registering here, before startPay runs, is what lets ResultReceiver find this presenter
        // when the plugin answers.
        sInstance = this;
    }

    @Override
    public void startPay() {
        mView.showLoading();
        String payData = payOrder.getPayData();
        // The pay state is cleared before parsing, so it is reset even when the payload turns out
        // not to be JSON.
        payOrder.clearPayState();
        int payType = payOrder.getPayType();
        LogUtil.d("weixin plugin pay payData=" + payData);
        try {
            JSONObject jsonObject = new JSONObject(payData);
            // optString and optInt return "" and 0 for missing keys, so a payload without them
            // still parses and the install check below decides.
            String pluginPackage = jsonObject.optString("plugpackage");
            String pluginUrl = jsonObject.optString("plugurl");
            int pluginVersionCode = jsonObject.optInt("plugcode");

            boolean installed = DeviceInfo.isVersionInstalled(pluginPackage, pluginVersionCode);
            if (installed) {
                // 直接拉起支付插件
                launchPlugin(pluginPackage, payType, payData);
            } else {
                // Without a URL there is nothing to download, so the payment fails at once.
                if (TextUtils.isEmpty(pluginUrl)) {
                    mView.onPayFailed("下载支付插件失败");
                    return;
                }
                // 下载支付插件
                final String fileName = FileUtil.getFileName(pluginUrl);
                // The APK is saved in the files directory under the name taken from the URL; the
                // installer below is given the same path.
                DownloadManager.download(pluginUrl, StoragePaths.filesDir + File.separator + fileName, new IProgressListener() {
                    @Override
                    public void onError(DownloadFile downloadFile, int errorCode) {
                        mView.onPayFailed("下载支付插件失败");
                    }

                    @Override
                    public void onProgressChanged(DownloadFile downloadFile, int state) {
                        // Only the finished state acts; other progress updates are ignored and the
                        // loading view stays up.
                        if (state == DownloadFile.STATE_FINISH) {
                            mView.hideLoading();
                            ApkInstaller.getInstance().install(StoragePaths.filesDir + File.separator + fileName);
                            // After the APK goes to the installer the payment is closed, not
                            // resumed, so the plugin is not launched in this call.
                            mView.onPayClosed();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSON parse error, such as a payData that is not a JSON object, ends as a failure
            // with code 001.
            mView.onPayFailed("支付失败(error:001)");
        }

    }

    public final void launchPlugin(String pluginPackage, int payType, String payData) {
        if (activity == null) {
            return;
        }
        // Worked case: payType 16 sends action paytype.wx; any other value, for example 20, keeps
        // the mini-program action.
        String action = PayPluginKeys.miniProgramPayAction;
        // 支付类型16走微信支付插件，其余走小程序支付
        if (payType == 16) {
            action = PayPluginKeys.wxPayAction;
        }
        // The plugin activity is addressed explicitly as the package name plus ".PayActivity", so
        // package a.b gives a.b.PayActivity.
        ComponentName componentName = new ComponentName(pluginPackage, pluginPackage + ".PayActivity");
        Intent launchIntent = new Intent();
        launchIntent.setAction(action);
        launchIntent.putExtra(PayPluginKeys.payInfoExtra, payData);
        launchIntent.setPackage(activity.getPackageName());
        launchIntent.setComponent(componentName);
        activity.startActivity(launchIntent);
        LogUtil.d("weixin plugin pay called plugin");
    }
}
