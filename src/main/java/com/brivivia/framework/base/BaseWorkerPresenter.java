/*
 * Gives each presenter instance its own HandlerThread, started in the constructor, with a Handler
 * on that thread's Looper. The send, remove and obtain helpers all go through that Handler. Each
 * message is delivered on the worker thread to handleBackgroundMessage, which subclasses override.
 * onDestroy quits the Looper, after which queued messages are dropped and new ones are not
 * delivered.
 */
package com.brivivia.framework.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 该子类Presenter实现了可通过Handler发送后台消息的机制,同时让每个实例拥有独立后台线程
 */
public abstract class BaseWorkerPresenter<V> extends BasePresenter<V> {

    private HandlerThread mHandlerThread;
    private BackgroundHandler mBackgroundHandler;

    public BaseWorkerPresenter() {
        this(null);
    }

    public BaseWorkerPresenter(V view) {
        super(view);
        // The name includes the concrete subclass name, so each presenter's worker thread can be
        // told apart.
        mHandlerThread = new HandlerThread("background worker:" + getClass().getSimpleName());
        mHandlerThread.start();
        // HandlerThread.getLooper waits until the started thread has prepared its Looper, so the
        // Handler is bound to the worker thread rather than the caller's.
        mBackgroundHandler = new BackgroundHandler(this, mHandlerThread.getLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBackgroundHandler != null && mBackgroundHandler.getLooper() != null) {
            // quit discards every pending message, including delayed ones not yet due.
            mBackgroundHandler.getLooper().quit();
        }
    }

    protected void sendBackgroundMessage(Message msg) {
        mBackgroundHandler.sendMessage(msg);
    }

    protected void sendBackgroundMessageDelayed(Message msg, long delay) {
        mBackgroundHandler.sendMessageDelayed(msg, delay);
    }

    protected void sendEmptyBackgroundMessage(int what) {
        mBackgroundHandler.sendEmptyMessage(what);
    }

    protected void sendEmptyBackgroundMessageDelayed(int what, long delay) {
        mBackgroundHandler.sendEmptyMessageDelayed(what, delay);
    }

    protected void removeBackgroundMessages(int what) {
        mBackgroundHandler.removeMessages(what);
    }

    protected Message obtainBackgroundMessage() {
        return mBackgroundHandler.obtainMessage();
    }

    /**
     * 专供的实现后台线程handleMessage的方法
     */
    public void handleBackgroundMessage(Message msg) {

    }

    /**
     * 后台线程Handler
     */
    static class BackgroundHandler extends Handler {

        /**
         * The weak reference lets the presenter be garbage collected while messages are still
         * queued; messages arriving after that are ignored.
         */
        private final WeakReference<BaseWorkerPresenter> mReference;

        /**
         * 弱引用持有Presenter，在指定Looper上处理消息
         */
        BackgroundHandler(BaseWorkerPresenter referencePresenter, Looper looper) {
            super(looper);
            mReference = new WeakReference<>(referencePresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (mReference.get() != null) {
                mReference.get().handleBackgroundMessage(msg);
            }
        }
    }
}
