/*
 * Lazily created singleton around a KeyValueStore opened on StoragePaths.configDir.
 * DeviceInfo.getUuid uses it to keep a second copy of the UUID. If opening throws, the instance is
 * still created with a null store, and then reads return "" and writes are skipped.
 */
package app.device;

import java.io.File;

public class UuidStore
{
    public static UuidStore instance;

    public static KeyValueStore store;

    private static final String KEY_UUID = "key_uuid";

    public synchronized static UuidStore getInstance()
    {
        if (null == instance)
        {
            String pathStr = StoragePaths.configDir;
            try
            {
                // The exception is swallowed, and the synchronized method makes sure only one open
                // is attempted until it succeeds.
                store = KeyValueStore.open(new File(pathStr));
            }catch (Exception e)
            {

            }
            instance = new UuidStore();
        }
        return instance;
    }

    public String getStoredUuid()
    {
        if (null == store)
        {
            return "";
        }
        String val = store.getValue(KEY_UUID);
        // A missing key comes back as "" rather than null.
        return null == val ? "" : val;
    }

    public String getString(String key)
    {
        if (null == store)
        {
            return "";
        }
        return null != store ? store.getValue(key) : "";
    }

    public void putString(String key, String val)
    {
        if (null != store )
        {
            store.putValue(key, val);
        }
    }


    public void saveUuid(String uuid)
    {
        if (null == store)
        {
            return;
        }

        KeyValueStore uuidStore = store;

        uuidStore.putValue(KEY_UUID, uuid);
    }
}
