/*
 * Answers WebView resource requests from local copies when the cached ResInfo for the request path
 * agrees with the request's query hash. shouldInterceptRequest derives the key with
 * CertifiUtils.md5, looks it up in ImgValues.resMap, and serves either a bundled asset or a file
 * under getDownPath. If any check fails it returns null, and the WebView loads the resource
 * normally. An entry whose local copy cannot be opened or no longer matches is marked with
 * pathHash "-1" and, in most of those cases, removed from the map.
 */
package com.ralvenor.tzlibrary.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.ralvenor.tzlibrary.utils.db.util.ResInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

public class WebViewUtils {
    /**
     * Every response is labelled with this MIME type and encoding, whatever the resource's actual
     * type.
     */
    private String mimeType = "application/x-javascript";
    private String encoding = "utf-8";

    public static WebViewUtils getInstance() {
        // Each call creates a new instance, so the synchronized method only serializes calls made
        // on the same object.
        return new WebViewUtils();
    }


    /**
     * Serves a request from assets or the local download directory when its
     * query hash matches the cached entry; returns null otherwise.
     */
    public synchronized WebResourceResponse shouldInterceptRequest(Context context, Uri uri) {
        String[] split = uri.toString().split("\\?");
        if (split.length != 2) {
            return null;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String md5 = CertifiUtils.md5(path);
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        if (md5.length() < 10) {
            return null;
        }
        String md5Key = md5.substring(0, 10);
        if (ImgValues.resMap == null) {
            return null;
        }
        ResInfo resInfo = ImgValues.resMap.get(md5Key);
        if (resInfo == null) {
            return null;
        }
        String resPath = resInfo.resPath;
        String pathHash = resInfo.pathHash;
        if (TextUtils.isEmpty(resPath)) {
            return null;
        }
        if (TextUtils.isEmpty(pathHash)) {
            return null;
        }
        if (path.startsWith("http") || path.startsWith("https")) {
            return null;
        }
        // Drops the leading '/', so "/res/img/a.png" becomes "res/img/a.png". The result is used
        // as the asset name or appended to the download directory.
        String relativePath = path.substring(1);
        if (TextUtils.isEmpty(relativePath)) {
            return null;
        }
        String queryHash = split[1];
        if (!queryHash.equals(pathHash)) {
            return null;
        }
        HashMap<String, String> extraHeaders = new HashMap<>();
        // These CORS headers let pages from other origins read the served content.
        extraHeaders.put("Access-Control-Allow-Origin", "*");
        extraHeaders.put("Access-Control-Allow-Headers", "Content-Type");
        if (resPath.contains("assets")) {
            try {
                return new WebResourceResponse(mimeType, encoding, 200, "ok", extraHeaders, context.getAssets().open(relativePath));
            } catch (IOException e) {
                // Opening the asset failed, so the entry is invalidated and removed, and later
                // requests go to the network.
                resInfo.pathHash = "-1";
                ImgValues.resMap.remove(md5Key);
                return null;
            }
        } else if(resPath.contains("sdCard")){
            // This is checked first because getDownPath dereferences getExternalCacheDir and would
            // throw on null.
            if (context.getExternalCacheDir() == null) {// 外部存储不可用
                return null;
            }
            if (TextUtils.isEmpty(resInfo.resUrl)) {
                resInfo.pathHash = "-1";
                return null;
            }
            // Only the exact path recorded by DownResources is served. A mismatch marks the entry
            // "-1" but leaves it in the map, where it then matches only a query of "-1".
            if (!resInfo.resUrl.equals("/" + relativePath)) {
                resInfo.pathHash = "-1";
                return null;
            }
            try {
                String downPath = getDownPath(context);
                File file = new File(downPath + "/" + relativePath);
                String fileMd5 = getFileMD5(file);
                if(TextUtils.isEmpty(fileMd5)){
                    resInfo.pathHash = "-1";
                    ImgValues.resMap.remove(md5Key);
                    return null;
                }
                // This is a prefix check: a query such as "3f2a9c" passes when the file's 32-digit
                // MD5 begins with those characters. A file whose content no longer gives that
                // prefix is rejected and evicted.
                if(fileMd5.startsWith(queryHash)){
                    return new WebResourceResponse(mimeType, encoding, 200, "ok", extraHeaders, new FileInputStream(file));
                }else {
                    resInfo.pathHash = "-1";
                    ImgValues.resMap.remove(md5Key);
                    return null;
                }
            } catch (IOException e) {
                resInfo.pathHash = "-1";
                ImgValues.resMap.remove(md5Key);
                return null;
            }
        }
        return null;
    }

    public static String getDownPath(Context context) {
        // Turns the external cache directory into its sibling files directory by replacing every
        // "cache" in the path, so ".../cache" becomes ".../files". Callers must ensure
        // getExternalCacheDir() is non-null.
        return context.getExternalCacheDir().getPath().replace("cache", "files");


    }

    /**
     * Streams the file through MD5 in 1 KB chunks and returns 32 lowercase hex digits, zero-padded
     * by %032x. Returns null if the argument is not a regular file or on any read error.
     */
    public static String getFileMD5(File file) {
        if (!file.isFile()) { // 判断是否文件
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
            }
        }
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return String.format("%032x", bigInt);

    }
}
