// Stand-in for Tencent GDT's user-action SDK facade (com.qq.gdt.action.GDTAction, not served by Maven Central).
// Like the SDK, logAction hands the action to its recorder (app.recorder, the SDK's internals), which uploads
// to the local stand-in server; the action's params are not kept.
package app.gdt;

import android.content.Context;

import org.json.JSONObject;

import java.util.UUID;

import app.ActionTracker;
import app.recorder.RecorderManager;

public class GdtSdk {

    private static final String SESSION_ID = UUID.randomUUID().toString();

    public static void init(Context context, String userActionSetId, String appSecretKey) {
    }

    public static void logAction(String actionType) {
        RecorderManager.getInstance().recordAction(
                new ActionTracker.Action(SESSION_ID, UUID.randomUUID().toString(), actionType));
    }

    public static void logAction(String actionType, JSONObject params) {
        logAction(actionType);
    }
}
