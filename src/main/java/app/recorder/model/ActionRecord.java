/*
 * Holds one recorded action as three strings. It is written to and read from a DataStream through
 * KeyValueStore, so a buffer can store it.
 */
package app.recorder.model;

import app.store.DataStream;
import app.store.KeyValueStore;

public class ActionRecord extends KeyValueStore {

    public String sessionId;
    public String actionUniqueId;
    public String actionType;

    /**
     * The fields stay null until deserialize fills them in.
     */
    public ActionRecord() {
        super();
    }

    public ActionRecord(String sessionId, String actionUniqueId, String actionType) {
        super();

        this.sessionId = sessionId;
        this.actionUniqueId = actionUniqueId;
        this.actionType = actionType;
    }

    @Override
    public DataStream serialize() {
        // Fields are written in a fixed order: session, unique id, type. deserialize reads them
        // back in that same order, so both methods must change together.
        return newStream().writeString(sessionId)
                .writeString(actionUniqueId)
                .writeString(actionType)
                ;
    }

    @Override
    public void deserialize(DataStream in) {
        sessionId = in.readString();
        actionUniqueId = in.readString();
        actionType = in.readString();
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

    @Override
    public String toString() {
        return "ActionRecord{" +
                "sessionId='" + sessionId + '\'' +
                ", actionUniqueId='" + actionUniqueId + '\'' +
                ", actionType='" + actionType + '\'' +
                '}';
    }
}
