package com.brivivia.framework.base;

import android.app.Application;
import android.content.Context;

import com.brivivia.framework.FwManager;

import app.core.AppContext;

/**
 * 应用基类：启动时设置框架与 SDK 的全局 Context
 */
public class BaseApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        FwManager.init(this);
        AppContext.init(this);
    }

    public static Context getContext() {
        return sContext;
    }
}
