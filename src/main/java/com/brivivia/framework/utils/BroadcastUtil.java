package com.brivivia.framework.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.brivivia.framework.FwManager;

/**
 * 应用内广播：只发给本应用，接收器不对外导出
 */
public class BroadcastUtil {

    public static void sendBroadcast(Intent intent) {
        Context context = FwManager.getContext();
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void registerMultiReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Context context = FwManager.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregisterMultiReceiver(BroadcastReceiver receiver) {
        FwManager.getContext().unregisterReceiver(receiver);
    }
}
