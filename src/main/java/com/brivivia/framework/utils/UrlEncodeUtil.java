package com.brivivia.framework.utils;

import java.net.URLEncoder;

/**
 * URL 编码（UTF-8），null 按空串处理
 */
public class UrlEncodeUtil {

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
