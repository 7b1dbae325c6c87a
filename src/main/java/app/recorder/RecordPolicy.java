/*
 * Decides whether an event or action may be recorded, from the policy numbers in the app's config.
 * Policy 2 turns recording off, and any policy that has no case of its own turns it on.
 */
package app.recorder;

import app.ActionTracker;
import app.Config;
import app.Sdk;

import org.json.JSONObject;

public class RecordPolicy {
    public static boolean shouldRecordEvent(int eventId, JSONObject info) {
        boolean ret;
        int policy = Config.get(Sdk.getInstance().getContext()).getEventPolicy();
        switch (policy) {
            case 0:
                // A null info is recorded under policy 0, and so is any info whose actionType is
                // not the string "TICKET".
                ret = info == null || !"TICKET".equals(info.optString("actionType"));
                break;

            default:
                ret = policy != 2;
                break;
        }

        return ret;
    }

    public static boolean shouldRecordAction(ActionTracker.Action info) {
        boolean ret;

        int policy = Config.get(Sdk.getInstance().getContext()).getActionPolicy();
        switch (policy) {
            case 0:
                ret = info != null && !info.getActionType().equals("TICKET");
                break;

            case 1:
                ret = info != null && Config.get(Sdk.getInstance().getContext()).isActionTypeAllowed(info.getActionType());
                break;

            default:
                // For example, policy 3 gives true and policy 2 gives false. Policy 1 instead asks
                // the config whether this action type is allowed.
                ret = policy != 2;
                break;
        }

        return ret;
    }
}
