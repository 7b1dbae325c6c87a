/*
 * Loads a UTF-8 properties file from the app's assets when constructed, then answers key lookups
 * from it. A missing key or an unreadable file makes the caller's default the result.
 */
package com.ixlerex.tzchannellibrary.util;

import android.content.Context;
import android.util.Log;

import java.io.InputStreamReader;
import java.util.Properties;

public class AssetProperty {
    Context context;
    String filepath = "";
    Properties prop = null;

    public AssetProperty(Context context, String filepath) {
        this.context = context;
        this.filepath = filepath;
        // The field initializer leaves prop null, so this check always passes and each new
        // instance reads the file.
        if (this.prop == null)
            this.prop = getAssetsProperty(context, filepath);
    }

    public String getConfig(String key, String defaultValue) {
        // A failed load leaves prop null, so every key returns the default.
        if (this.prop == null)
            return defaultValue;
        return this.prop.getProperty(key, defaultValue);
    }

    public static Properties getAssetsProperty(Context context, String fileName) {
        try {
            Properties properties = new Properties();
            InputStreamReader reader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8");
            properties.load(reader);
            reader.close();
            return properties;
        } catch (Exception e) {
            // Any exception, such as a missing asset, is only logged and becomes a null result.
            Log.e("AssetProperty", e.toString());
        }
        return null;
    }

}
