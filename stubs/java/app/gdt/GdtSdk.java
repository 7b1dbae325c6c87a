// Stand-in for Tencent GDT's user-action SDK facade (com.qq.gdt.action.GDTAction, not served by Maven Central).
// It keeps the actions it is given in memory instead of uploading them.
package app.gdt;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GdtSdk {

    private static String sUserActionSetId;
    private static final List<String> sActions = new ArrayList<>();

    public static synchronized void init(Context context, String userActionSetId, String appSecretKey) {
        // 与 SDK 相同：只认第一次初始化
        if (sUserActionSetId == null) {
            sUserActionSetId = userActionSetId;
        }
    }

    public static synchronized List<String> getActions() {
        return new ArrayList<>(sActions);
    }

    public static void logAction(String actionType) {
        logAction(actionType, null);
    }

    public static synchronized void logAction(String actionType, JSONObject params) {
        if (sUserActionSetId != null) {
            sActions.add(params == null ? actionType : actionType + " " + params);
        }
    }
}
