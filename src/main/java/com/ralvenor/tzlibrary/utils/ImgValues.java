/*
 * Holds the in-memory resource table resMap and a JSConfig string read from the app's manifest
 * metadata. readAssetsTxt stores the context and starts MyAsyncTask. The task reads saved ResInfo
 * records through ResInfo.read and falls back to parsing the bundled resConfig.txt when none are
 * returned. It then indexes every record by pathMD5 and finally reads JSConfig. Because this runs
 * in the background, resMap and JSConfig may still be empty or partial when lookups begin.
 */
package com.ralvenor.tzlibrary.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.ralvenor.tzlibrary.utils.db.util.ResInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ImgValues {
    /**
     * Keys are the first 10 hex digits of CertifiUtils.md5 of a path. CertifiUtils, DownResources
     * and WebViewUtils read and change this map.
     */
    public static Map<String, ResInfo> resMap = new HashMap<>();
    public static String JSConfig = "";
    /**
     * MyAsyncTask and getAssetsConfig share this working list. It must be non-null before
     * getAssetsConfig runs, and doInBackground ensures that.
     */
    private static ArrayList<ResInfo> list;
    private static Context context;

    public static void readAssetsTxt(Context context) {
        ImgValues.context = context;
        new MyAsyncTask().execute();
    }

    private static void getJSConfig(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            JSConfig = Objects.toString(appInfo.metaData == null ? null : appInfo.metaData.get("JSConfig"), "");
            // A five-character value is left-padded with "0", so "12345" becomes "012345". Values
            // of any other length are kept unchanged.
            if (JSConfig.length() == 5) {
                JSConfig = "0" + JSConfig;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void getSDConfig() {
        String fileName = "/storage/emulated/0/Android/data/com.ralvenor.menghuanxiuxian/files/quanfu/reshash.json";
        File file = new File(fileName);
        if (!file.exists()) {
            return;
        }
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            String line = "";
            String contents = "";
            while ((line = br.readLine()) != null)
                contents += line;
            try {
                JSONObject json = new JSONObject(contents);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
        } finally {
            try {
                if (br != null) br.close();
            } catch (IOException e) {
            }
        }
    }


    public static String getAssetsConfig(Context context) {
        String config = null;
        try {
            InputStream is = context.getAssets().open("resConfig.txt");
            if (is == null) {
                return null;
            }
            // Reads at most 512000 bytes and ignores anything beyond that. The loop stops at the
            // end of the stream or when the buffer is full.
            byte[] buffer = new byte[512000];
            int len = 0, n;
            while (len < buffer.length && (n = is.read(buffer, len, buffer.length - len)) > 0) {
                len += n;
            }
            is.close();
            config = new String(buffer, 0, len, "utf-8");
            String[] lines = config.split("\\n");
            for (int i = 0; i < lines.length; i++) {
                // Each line must be pathMD5:pathHash:resPath, with exactly three colon-separated
                // fields; other lines are skipped. The method returns the raw text, or null if the
                // asset cannot be read.
                String[] fields = lines[i].split(":");
                if (fields.length != 3) {
                    continue;
                }
                ResInfo resInfo = new ResInfo();
                resInfo.pathMD5 = fields[0];
                resInfo.pathHash = fields[1];
                resInfo.resPath = fields[2];
                list.add(resInfo);
            }
            ResInfo.insert(context, list);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }


    public static class MyAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            list = ResInfo.read(context);
            // The assets are parsed only when the stored list is null or empty, so a non-empty
            // store takes precedence over resConfig.txt.
            if(list == null || list.size() == 0){
                list = new ArrayList<>();
                getAssetsConfig(context);
            }
            for (ResInfo resInfo : list) {
                // When two records share a pathMD5, the map keeps the last one in list order.
                resMap.put(resInfo.pathMD5, resInfo);
            }
            getJSConfig(context);
            return "执行完成";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
