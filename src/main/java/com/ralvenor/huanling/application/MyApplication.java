package com.ralvenor.huanling.application;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.brivivia.framework.base.BaseApplication;
import com.brivivia.framework.helper.ActivityHolder;
import com.ralvenor.huanling.utils.Preferences;

import app.async.IdProvider;
import app.device.SdkUtils;
import app.download.store.DownloadManager;
import app.stats.ChannelManager;
import app.stats.CrashHandler;
import app.stats.EventReporter;

/**
 * 幻灵应用入口
 */
public class MyApplication extends BaseApplication implements android.app.Application.ActivityLifecycleCallbacks {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        IdProvider.getInstance().init();
        appContext = this;
        registerActivityLifecycleCallbacks(this);
        Preferences.init(this);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        if (SdkUtils.isMainProcess(this)) {
            // 统计：渠道初始化后在子线程加载广告sdk参数，再上报启动
            EventReporter.init(this);
            ChannelManager.init(this);
            // 启动时绑定一次下载服务，之后各处（更新、微信支付插件）都可直接下载
            DownloadManager.bind(this, null);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ChannelManager.loadSdkConfig();
                    EventReporter.reportAppStart();
                }
            }).start();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** 当前处于前台的 Activity */
    public static Context getCurContext() {
        return ActivityHolder.getInstance().getCurrentActivity();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityHolder.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityHolder.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityHolder.getInstance().removeActivity(activity);
    }
}
