// Stand-in for Tencent GDT's user-action SDK facade (com.qq.gdt.action.GDTAction, not served by Maven Central).
// It uploads nothing.
package app.gdt;

import android.content.Context;

import org.json.JSONObject;

public class GdtSdk {

    public static void init(Context context, String userActionSetId, String appSecretKey) {
    }

    public static void logAction(String actionType) {
    }

    public static void logAction(String actionType, JSONObject params) {
    }
}
