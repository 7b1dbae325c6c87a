package com.brivivia.framework.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 存活 Activity 列表，末尾为当前 Activity（由 Application 的生命周期回调维护）
 */
public class ActivityHolder {

    private static final ActivityHolder sInstance = new ActivityHolder();

    private final LinkedList<Activity> mActivities = new LinkedList<Activity>();

    public static ActivityHolder getInstance() {
        return sInstance;
    }

    /** 创建或恢复时调用：移到列表末尾成为当前 Activity */
    public synchronized void setCurrentActivity(Activity activity) {
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public synchronized Activity getCurrentActivity() {
        return mActivities.isEmpty() ? null : mActivities.getLast();
    }

    /** 关闭所有存活的 Activity */
    public void finishAll() {
        ArrayList<Activity> activities;
        synchronized (this) {
            activities = new ArrayList<Activity>(mActivities);
        }
        for (Activity activity : activities) {
            activity.finish();
        }
    }
}
