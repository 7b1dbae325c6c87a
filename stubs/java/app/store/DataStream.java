// Stand-in for Tencent GDT user-action SDK internals (record serialisation stream, not served by Maven Central).
// Values are kept in order in a JSON array.
package app.store;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataStream {

    final JSONArray values;
    private int pos;

    public DataStream() {
        this(new JSONArray());
    }

    DataStream(JSONArray values) {
        this.values = values;
    }

    public DataStream writeString(String s) {
        values.put(s == null ? JSONObject.NULL : s);
        return this;
    }

    public DataStream writeJson(JSONObject json) {
        values.put(json == null ? JSONObject.NULL : json);
        return this;
    }

    public String readString() {
        Object o = values.opt(pos++);
        return o instanceof String ? (String) o : null;
    }

    public JSONObject readJson() {
        return values.optJSONObject(pos++);
    }
}
