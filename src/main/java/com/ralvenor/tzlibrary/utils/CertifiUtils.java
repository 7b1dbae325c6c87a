/*
 * Derives a short lookup key from a resource path and checks a request's query string against the
 * entry stored under that key in the shared ImgValues.resMap. md5 hashes the part of the path
 * after its second slash and returns 32 lowercase hex digits. This class and the other classes use
 * the first 10 of those digits as the map key.
 */
package com.ralvenor.tzlibrary.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.ralvenor.tzlibrary.utils.db.util.ResInfo;

import java.security.MessageDigest;

public class CertifiUtils {
    /**
     * Returns true only when the uri contains exactly one '?' and the text after it equals the
     * cached pathHash. A mismatch also removes the entry, so later calls return false until the
     * entry is added again.
     */
    public synchronized static boolean isHave(Uri uri) {
        String md5 = md5(uri.getPath());
        if (TextUtils.isEmpty(md5)) {
            return false;
        }
        if (md5.length() < 10) {
            return false;
        }
        String md5Key = md5.substring(0, 10);

        String[] split = uri.toString().split("\\?");
        if (split.length != 2) {
            return false;
        }
        String hash = split[1];
        ResInfo resInfo = ImgValues.resMap.get(md5Key);
        if (resInfo == null) {
            return false;
        } else {
            if (hash.equals(resInfo.pathHash)) {
                return true;
            } else {
                ImgValues.resMap.remove(md5Key);
                return false;
            }
        }
    }

    /**
     * MD5 of the path after its second '/', or null if the path has fewer than two slashes.
     */
    public synchronized static String md5(String uriPath) {
        int firstSlash = uriPath.indexOf("/");
        if (firstSlash < 0) {
            return null;
        }
        int secondSlash = uriPath.indexOf("/", firstSlash + 1);
        if (secondSlash < 0) {
            return null;
        }
        // For "/res/img/a.png" the hashed text is "img/a.png". getBytes uses the platform default
        // charset.
        String path = uriPath.substring(secondSlash + 1);
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bs = md5.digest(path.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bs) {
                // b & 0xff turns the signed byte into a value from 0 to 255. Single-digit values
                // get a leading zero, so 0x0a gives "0a" and the result stays 32 characters.
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Returns an empty string here rather than null. Callers test the result with
            // TextUtils.isEmpty, which covers both cases.
            return "";
        }
    }
}
