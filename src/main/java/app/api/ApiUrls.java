package app.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.core.AppContext;

/**
 * SDK 服务器地址
 */
public class ApiUrls {

    /**
     * 清单 application 下 meta-data 的名字；同名系统属性优先
     */
    public static final String KEY_SERVER_URL = "BTGO_SERVER_URL";

    /**
     * 获取SDK接口地址，以 "/" 结尾
     */
    public static String baseUrl() {
        String url = System.getProperty(KEY_SERVER_URL);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            Context context = AppContext.getContext();
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(KEY_SERVER_URL);
        } catch (Exception e) {
            return "";
        }
    }
}
