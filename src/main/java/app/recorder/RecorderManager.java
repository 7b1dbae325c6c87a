/*
 * Lazily creates one shared recorder, which starts a "recorder" HandlerThread with a
 * RecorderHandler on its looper. recordEvent and recordAction check RecordPolicy, then post a new
 * record to that handler. The report methods post report messages. Callers never touch the
 * buffers; all buffer work happens on the recorder thread in the order messages arrive.
 */
package app.recorder;

import app.ActionTracker;
import app.recorder.model.ActionRecord;
import app.recorder.model.EventRecord;

import android.os.HandlerThread;
import android.os.Message;

import org.json.JSONObject;

/**
 * 管理Action上报,
 * 管理Event上报
 */
public class RecorderManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public volatile static RecorderManager instance;
    public final RecorderHandler handler;

    public static RecorderManager getInstance() {
        if (instance == null) {
            synchronized (RecorderManager.class) {
                if (instance == null) {
                    instance = new RecorderManager();
                }
            }
        }

        return instance;
    }

    public RecorderManager() {
        super();

        HandlerThread recorderThread = new HandlerThread("recorder");
        // The thread must be started before getLooper, which waits until the thread's looper is
        // ready.
        recorderThread.start();
        handler = new RecorderHandler(recorderThread.getLooper());
    }




    public void reportActions() {
        handler.sendEmptyMessage(RecorderHandler.MSG_ACTION_REPORT);
    }

    /**
     * 记录指定的一条事件
     */
    public void recordEvent(int eventId, JSONObject info) {
        if (RecordPolicy.shouldRecordEvent(eventId, info)) {
            Message msg = handler.obtainMessage(RecorderHandler.MSG_RECORD_EVENT);
            // EventRecord writes eventId into the caller's info object. A null info becomes a new
            // object.
            msg.obj = new EventRecord(eventId, info);
            handler.sendMessage(msg);
        }
    }

    /**
     * 记录指定的一条Action
     */
    public void recordAction(ActionTracker.Action info) {
        if (RecordPolicy.shouldRecordAction(info)) {
            Message msg = handler.obtainMessage(RecorderHandler.MSG_RECORD_ACTION);
            // Only the session id, unique id and action type are kept from the action.
            msg.obj = new ActionRecord(info.getSessionId(), info.getActionUniqueId(), info.getActionType());
            handler.sendMessage(msg);
        }
    }




    /**
     * 上报事件
     */
    public void reportEvents() {
        handler.sendEmptyMessage(RecorderHandler.MSG_EVENT_REPORT);
    }
}
