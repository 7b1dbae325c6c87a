package com.brivivia.framework.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Presenter基类：持有View，提供UI线程Handler消息机制，以及按Action注册广播
 */
public abstract class BasePresenter<V> {

    protected V mView;

    private final UiHandler mUiHandler;

    private BaseBroadcastReceiver mReceiver;

    public BasePresenter(V view) {
        mView = view;
        mUiHandler = new UiHandler(this);
    }

    /**
     * 创建时注册子类在 setupActions 中添加的广播
     */
    public void onCreate() {
        ArrayList<String> actions = new ArrayList<>();
        setupActions(actions);
        if (actions.isEmpty()) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        mReceiver = new BaseBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                handleBroadcast(context, intent);
            }
        };
        BroadcastUtil.registerMultiReceiver(mReceiver, filter);
    }

    /**
     * 销毁时注销广播，清除未处理的UI消息
     */
    public void onDestroy() {
        if (mReceiver != null) {
            BroadcastUtil.unregisterMultiReceiver(mReceiver);
            mReceiver = null;
        }
        mUiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 添加需要监听的广播Action
     */
    public void setupActions(ArrayList<String> actions) {

    }

    /**
     * 收到 setupActions 中注册的广播
     */
    public void handleBroadcast(Context context, Intent intent) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 专供的实现UI线程handleMessage的方法
     */
    public void handleUiMessage(Message msg) {

    }

    protected Message obtainUiMessage() {
        return mUiHandler.obtainMessage();
    }

    protected void sendUiMessage(Message msg) {
        mUiHandler.sendMessage(msg);
    }

    protected void sendEmptyUiMessage(int what) {
        mUiHandler.sendEmptyMessage(what);
    }

    protected void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mUiHandler.post(runnable);
        }
    }

    /**
     * 可在后台线程调用
     */
    protected void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * UI线程Handler
     */
    static class UiHandler extends Handler {

        private final WeakReference<BasePresenter> mReference;

        UiHandler(BasePresenter referencePresenter) {
            super(Looper.getMainLooper());
            mReference = new WeakReference<>(referencePresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (mReference.get() != null) {
                mReference.get().handleUiMessage(msg);
            }
        }
    }
}
