package com.ralvenor.huanling.application;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.brivivia.framework.base.BaseApplication;
import com.brivivia.framework.helper.ActivityHolder;

/**
 * 幻灵应用入口
 */
public class MyApplication extends BaseApplication implements android.app.Application.ActivityLifecycleCallbacks {

    private static Context appContext;
    private static Activity curActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        app.async.IdProvider.getInstance().init();
        appContext = this;
        registerActivityLifecycleCallbacks(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** 当前处于前台的 Activity */
    public static Context getCurContext() {
        return curActivity;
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
        curActivity = activity;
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
        if (curActivity == activity) {
            curActivity = null;
        }
    }
}
