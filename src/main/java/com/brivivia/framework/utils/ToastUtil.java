package com.brivivia.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brivivia.framework.FwManager;

/**
 * Toast 工具：使用全局 Context，非主线程调用时切到主线程显示
 */
public class ToastUtil {

    public static void show(final String msg) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FwManager.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    public static void show(int resId) {
        show(FwManager.getContext().getString(resId));
    }
}
