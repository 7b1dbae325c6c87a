/*
 * Holds one recorded event as a JSON object that carries its eventId. The object is written to and
 * read from a DataStream as JSON.
 */
package app.recorder.model;

import app.store.DataStream;
import app.store.KeyValueStore;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord extends KeyValueStore {

    public JSONObject content;

    public EventRecord() {
        super();
    }

    public EventRecord(int eventId, JSONObject content) {
        super();

        // For example, new EventRecord(5, null) gives content {"eventId":5}. An existing eventId
        // key in the given object is overwritten.
        this.content = content != null ? content : new JSONObject();

        try {
            this.content.putOpt("eventId", eventId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public DataStream serialize() {
        return newStream().writeJson(content);
    }

    @Override
    public void deserialize(DataStream in) {
        // Replaces the whole content with the JSON read from the stream.
        content = in.readJson();
    }

    public JSONObject getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "Event{" +
                "content=" + content +
                '}';
    }
}
