/*
 * Loads a path-to-hash table from the bundled ImgValues.txt into map and reads JSConfig from the
 * manifest metadata, all synchronously on the calling thread. Unlike in ImgValues, a
 * five-character JSConfig is not padded here.
 */
package com.ralvenor.tzlibrary.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 取资源文件中的Hash值
 */
public class ImgValues1 {
    public static Map<String,String> map=new HashMap<>();
    public static String JSConfig="";

    public static void readAssetsTxt(Context context) {
        getJSConfig(context);
        try {
            InputStream is = context.getAssets().open("ImgValues.txt");
            if(is==null){
                return;
            }
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String content = new String(buffer, "utf-8");
            content=content.replace("\r\n","");
            String[] strings=content.split("https://");
            for(int i=0;i<strings.length;i++){
                String[] split=strings[i].split(":");
                if(split.length!=3){
                    continue;
                }
                map.put(split[1],split[2]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void getJSConfig(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            JSConfig = Objects.toString(appInfo.metaData == null ? null : appInfo.metaData.get("JSConfig"), "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
