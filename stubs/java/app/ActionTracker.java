// Stand-in for Tencent GDT user-action SDK internals (the tracked user action, not served by Maven Central).
package app;

public class ActionTracker {

    public static class Action {
        private final String sessionId, actionUniqueId, actionType;

        public Action(String sessionId, String actionUniqueId, String actionType) {
            this.sessionId = sessionId;
            this.actionUniqueId = actionUniqueId;
            this.actionType = actionType;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getActionUniqueId() {
            return actionUniqueId;
        }

        public String getActionType() {
            return actionType;
        }
    }
}
