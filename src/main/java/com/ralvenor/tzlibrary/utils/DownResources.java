/*
 * Downloads a remote resource into the app's download directory and records it in
 * ImgValues.resMap, so WebViewUtils can later serve it locally. writeUrToStrealm filters the URL
 * and streams the body to disk through saveResources. It then creates or updates the ResInfo keyed
 * by the first 10 hex digits of CertifiUtils.md5 of the path, marks it "sdCard" and stores the
 * query string as its expected hash. saveResInfo later writes every map entry through
 * ResInfo.insert.
 */
package com.ralvenor.tzlibrary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralvenor.tzlibrary.utils.db.util.ResInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Set;

public class DownResources {
    /**
     * This is the root that URL paths are appended to. The constructor fails if the external cache
     * directory is unavailable, because getDownPath dereferences it.
     */
    private String SDPath = "";
    private Context context;
    public DownResources(Context context) {
        SDPath = getDownPath(context);
        this.context = context;
    }
    private static int downNum = 0;

    public synchronized void writeUrToStrealm(String urlPath) {
        try {
            URL url = new URL(urlPath);
            // The URL must contain exactly one '?'. The text after it becomes pathHash, which
            // WebViewUtils later compares with the request's query and with a prefix of the saved
            // file's MD5.
            String[] split = urlPath.split("\\?");
            if (split.length != 2) {
                return;
            }
            String path = url.getPath();
            // Paths under /H5 or /h5, and .js, .json or .txt files, are never downloaded or
            // recorded.
            if (path.startsWith("/H5")) {
                return;
            }
            if (path.startsWith("/h5")) {
                return;
            }
            if (path.endsWith(".js")) {
                return;
            }
            if (path.endsWith(".json")) {
                return;
            }
            if (path.endsWith(".txt")) {
                return;
            }
            URLConnection conn = url.openConnection();
            InputStream in = conn.getInputStream();
            // The entry is recorded only after the file is fully written. An IOException from the
            // download or the write skips the map update.
            saveResources(in, path);
            //添加信息
            String pathMD5 = CertifiUtils.md5(path);
            if (TextUtils.isEmpty(pathMD5)) {
                return;
            }
            if (pathMD5.length() < 10) {
                return;
            }
            String md5Key = pathMD5.substring(0, 10);
            ResInfo resInfo = ImgValues.resMap.get(md5Key);
            if (resInfo == null) {
                ResInfo newInfo = new ResInfo();
                newInfo.resPath = "sdCard";
                newInfo.pathHash = split[1];
                newInfo.pathMD5 = md5Key;
                // resUrl holds the full path, such as "/res/img/a.png". WebViewUtils serves the
                // file only when this equals "/" plus the request path without its first
                // character.
                newInfo.resUrl = path;
                ImgValues.resMap.put(md5Key, newInfo);
            } else {
                resInfo.resPath = "sdCard";
                resInfo.pathHash = split[1];
                resInfo.pathMD5 = md5Key;
                resInfo.resUrl = path;
            }
        } catch (MalformedURLException e) {
            Log.i("TZ", e.getMessage() + "    1    " + urlPath);
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            Log.i("TZ", e.getMessage() + "     2   " + urlPath);
            e.printStackTrace();
        } catch (IOException e) {
            Log.i("TZ", e.getMessage() + "    3    " + urlPath);
            e.printStackTrace();
        }
    }
    private void saveResources(InputStream in, String path) throws IOException {
        // For "/res/img/a.png" the file a.png goes into SDPath + "/res/img", and those directories
        // are created as needed.
        int i = path.lastIndexOf("/");
        String fileName = path.substring(i + 1);
        String dirPath = path.substring(0, i);
        File dir = new File(SDPath + dirPath);
        if (!dir.exists()) {
            dir.mkdirs();//创建文件夹
        }
        // 2.定义存储空间
        byte[] buffer = new byte[300 * 1024];
        // 3.开始读文件
        int len = 0;
        FileOutputStream fos = null;
        try {
            File file = new File(SDPath + dirPath + File.separator,
                    fileName);
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            while ((len = in.read(buffer)) != -1) {
                // 将Buffer中的数据写到outputStream对象中
                fos.write(buffer, 0, len);
            }
            fos.flush();
        } catch (Exception e) {
            Log.i("TZ", "保存异常1---->" + path);
            e.printStackTrace();
            // The exception is rethrown after logging, so writeUrToStrealm skips recording the
            // entry. The finally block closes both streams, including the input stream passed in
            // by the caller.
            throw e;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Log.i("TZ", "保存异常2---->" + path);
            }
        }
    }


    public String getDownPath(Context context) {
        return WebViewUtils.getDownPath(context);
    }


    /**
     * Copies every ResInfo currently in resMap into a list and passes it to ResInfo.insert. Any
     * exception is swallowed, so a failed save is silent.
     */
    public static void saveResInfo(Context context) {
        try {
            ArrayList<ResInfo> list = new ArrayList<>();
            Set<String> keys = ImgValues.resMap.keySet();
            for (String s : keys) {
                ResInfo resInfo = ImgValues.resMap.get(s);
                list.add(resInfo);
            }
            ResInfo.insert(context, list);
        } catch (Exception e) {

        }
    }
}
