// Stand-in for Tencent GDT user-action SDK internals (its server-side record policy, not served by Maven Central).
// Policy 0 for actions and events: record everything except "TICKET".
package app;

import android.content.Context;

public class Config {

    private static final Config instance = new Config();

    public static Config get(Context context) {
        return instance;
    }

    public int getEventPolicy() {
        return 0;
    }

    public int getActionPolicy() {
        return 0;
    }

    public boolean isActionTypeAllowed(String actionType) {
        return true;
    }
}
