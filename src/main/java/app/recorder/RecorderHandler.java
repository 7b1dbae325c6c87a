/*
 * Runs on a looper thread and keeps two record buffers, one for actions and one for events.
 * Records arrive as messages and are added to their buffer. A tick every 30 seconds asks the
 * manager to post report messages. A report takes up to 30 records, drops those already in flight,
 * marks the rest as in flight and uploads them. Upload callbacks post messages back to this
 * handler: one clears the in-flight mark, and on response code 0 another deletes the batch from
 * the buffer. The in-flight sets and the buffers are therefore changed by handler messages rather
 * than by the callbacks directly.
 */
package app.recorder;

import app.Sdk;
import app.recorder.model.ActionRecord;
import app.recorder.model.EventRecord;
import app.report.EventUploader;
import app.store.BufferFactory;
import app.store.KeyValueStore;
import app.store.RecordBuffer;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.NetWorkUtil;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录制Handler
 */
public class RecorderHandler extends Handler {

    // Action buffer
    public final RecordBuffer actionBuffer;
    // Event buffer
    public final RecordBuffer eventBuffer;

    /**
     * Records sent but not yet answered. Matching uses the records' equals and hashCode, so a
     * report skips any record still in flight.
     */
    public Set<ActionRecord> reportedActions = new HashSet<>();
    public Set<EventRecord> reportedEvents = new HashSet<>();

    // Message
    static final int MSG_TICKET = 1;
    /**
     * The REMOVE_REPORT messages only clear the in-flight mark. The REMOVE_REPORTED messages
     * delete records from the buffer.
     */
    static final int MSG_RECORD_ACTION = 2;
    static final int MSG_RECORD_EVENT = 3;
    static final int MSG_ACTION_REPORT = 4;
    static final int MSG_EVENT_REPORT = 5;
    static final int MSG_REMOVE_REPORT_ACTION = 6;
    static final int MSG_REMOVE_REPORT_EVENT = 7;
    static final int MSG_REMOVE_REPORTED_ACTION = 8;
    static final int MSG_REMOVE_REPORTED_EVENT = 9;

    public RecorderHandler(Looper looper) {
        super(looper);

        actionBuffer = BufferFactory.create("action_records", ActionRecord.class, false);
        eventBuffer = BufferFactory.create("events", EventRecord.class, false);

        // Starts the 30-second tick. Each tick reposts itself, so ticks go on as long as the
        // looper runs.
        sendEmptyMessageDelayed(MSG_TICKET, 30000L);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TICKET:
                LogUtil.d("RecorderHandler", "轮询，间隔30s");

                // Posts an action report and an event report to the manager's handler. They are
                // handled later, after this tick message.
                ReportScheduler.reportPeriodically();

                sendEmptyMessageDelayed(MSG_TICKET, 30000L);
                break;

            case MSG_RECORD_ACTION:
                if (actionBuffer != null) {
                    // The manager sends an ActionRecord here, which is a KeyValueStore.
                    KeyValueStore record = (KeyValueStore) msg.obj;
                    LogUtil.d("RecorderHandler_Action", "记录Action : " + record);

                    actionBuffer.add(record);
                } else {
                    LogUtil.e("actionRecordBuffer is null , cannot add");
                }
                break;

            case MSG_RECORD_EVENT:
                if (eventBuffer != null) {
                    KeyValueStore record = (KeyValueStore) msg.obj;
                    LogUtil.d("RecorderHandler_Event", "记录Event : " + record);

                    eventBuffer.add(record);
                } else {
                    LogUtil.e("eventBuffer is null , cannot add");
                }
                break;

            case MSG_ACTION_REPORT:
                if (actionBuffer != null) {
                    if (NetWorkUtil.isNetworkAvailable()) {
                        LogUtil.d("RecorderHandler_Action", "上报Action，有网络");

                        // peek asks for at most 30 records. Because the handler deletes them only
                        // after a success reply, the same records can come back on later ticks.
                        // For example, if 10 of the 30 returned are still in flight, 20 are
                        // uploaded.
                        List<ActionRecord> actions = actionBuffer.peek(30);
                        if (actions != null) {
                            // remove already reported
                            actions.removeAll(reportedActions);
                            // Marking the batch before the upload stops the next tick from sending
                            // it again while the reply is pending.
                            reportedActions.addAll(actions);

                            uploadActions(actions);
                        }
                    } else {
                        LogUtil.d("RecorderHandler_Action", "上报Action，无网络");
                    }
                } else {
                    LogUtil.e("actionRecordBuffer is null , cannot report");
                }
                break;

            case MSG_EVENT_REPORT:
                if (eventBuffer != null) {
                    if (NetWorkUtil.isNetworkAvailable()) {
                        LogUtil.d("RecorderHandler_Event", "上报Event，有网络");

                        List<EventRecord> es = eventBuffer.peek(30);
                        if (es != null) {
                            es.removeAll(reportedEvents);
                            reportedEvents.addAll(es);

                            uploadEvents(es);
                        }
                    } else {
                        LogUtil.d("RecorderHandler_Event", "上报Event，无网络");
                    }
                } else {
                    LogUtil.e("eventBuffer is null , cannot report");
                }
                break;

            case MSG_REMOVE_REPORT_ACTION:
                // Once the mark is cleared, records still in the buffer after a failure or a
                // non-zero code can be picked up by a later report.
                reportedActions.removeAll((List<ActionRecord>) msg.obj);
                break;

            case MSG_REMOVE_REPORT_EVENT:
                reportedEvents.removeAll((List<EventRecord>) msg.obj);
                break;

            case MSG_REMOVE_REPORTED_ACTION:
                if (actionBuffer != null) {
                    actionBuffer.remove((List<ActionRecord>) msg.obj);
                } else {
                    LogUtil.e("actionRecordBuffer is null , cannot remove");
                }
                break;

            case MSG_REMOVE_REPORTED_EVENT:
                if (eventBuffer != null) {
                    eventBuffer.remove((List<EventRecord>) msg.obj);
                } else {
                    LogUtil.e("eventBuffer is null , cannot remove");
                }
                break;
        }
    }

    /**
     * This may be called from whatever thread runs the upload callback, so it posts a message
     * instead of touching the set.
     */
    public final void forgetActions(List<ActionRecord> actions) {
        if (actions != null && actions.size() > 0) {
            Message msg = obtainMessage(MSG_REMOVE_REPORT_ACTION);
            msg.obj = actions;
            sendMessage(msg);
        }
    }

    public final void forgetEvents(List<EventRecord> events) {
        if (events != null && events.size() > 0) {
            Message msg = obtainMessage(MSG_REMOVE_REPORT_EVENT);
            msg.obj = events;
            sendMessage(msg);
        }
    }

    /**
     * An empty list sends nothing. This happens when every peeked record was already in flight.
     */
    public final void uploadActions(final List<ActionRecord> actions) {
        if (actions != null && actions.size() > 0) {
            JSONArray ja = new JSONArray();
            for (ActionRecord record : actions) {
                JSONObject js = new JSONObject();
                try {
                    // Each action becomes an object with the fixed eventId 1011. putOpt leaves out
                    // a field whose value is null.
                    js.putOpt("eventId", 1011)
                                    .putOpt("actionType", record.getActionType())
                                    .putOpt("uniqActionId", record.getActionUniqueId())
                                    .putOpt("session_id", record.getSessionId())
                            ;

                    ja.put(js);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The batch stays marked until one of these paths clears it. The reply, a failure or a
            // false return each clear the mark.
            boolean ret = EventUploader.upload(ja, true, new Sdk.Request.Callback() {
                @Override
                public void onResponse(int responseCode, Sdk.Response uploadEventResult) {
                    // no longer in flight; delete from the buffer only on success
                    forgetActions(actions);

                    // Only code 0 deletes the batch. Any other code leaves it in the buffer for a
                    // later report.
                    if (uploadEventResult.getCode() == 0) {
                        Message msg = obtainMessage(MSG_REMOVE_REPORTED_ACTION);
                        msg.obj = actions;
                        sendMessage(msg);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    forgetActions(actions);
                }
            });

            // A false return clears the in-flight mark at once, so the batch can be retried on the
            // next tick.
            if (!ret) {
                forgetActions(actions);
            }
        }
    }

    public final void uploadEvents(final List<EventRecord> events) {
        if (events != null && events.size() > 0) {
            JSONArray ja = new JSONArray();
            for (EventRecord record : events) {
                // Each content object already holds its eventId, because EventRecord's constructor
                // put it there.
                ja.put(record.getContent());
            }

            boolean ret = EventUploader.upload(ja, true, new Sdk.Request.Callback() {
                @Override
                public void onResponse(int responseCode, Sdk.Response uploadEventResult) {
                    // no longer in flight; delete from the buffer only on success
                    forgetEvents(events);

                    // Code 0 deletes the events from the buffer. Otherwise they stay there to be
                    // sent again.
                    if (uploadEventResult.getCode() == 0) {
                        Message msg = obtainMessage(MSG_REMOVE_REPORTED_EVENT);
                        msg.obj = events;
                        sendMessage(msg);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    forgetEvents(events);
                }
            });

            if (!ret) {
                forgetEvents(events);
            }
        }
    }
}
