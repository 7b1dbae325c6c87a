package com.ralvenor.huanling.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brivivia.framework.utils.ToastUtil;
import com.ralvenor.huanling.dialog.ProgressDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 壳应用网络请求：共用一个 OkHttpClient，结果回到主线程
 */
public class OkHttpMananger {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void httpPost(String url, String json, ResultCallback callback) {
        enqueue(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build(), callback);
    }

    public static void httpPost(String url, RequestBody body, ResultCallback callback) {
        enqueue(new Request.Builder().url(url).post(body).build(), callback);
    }

    public static void httpGet(String url, ResultCallback callback) {
        enqueue(new Request.Builder().url(url).get().build(), callback);
    }

    public static void httpUpLoadFile(String url, MultipartBody body, ResultCallback callback) {
        enqueue(new Request.Builder().url(url).post(body).build(), callback);
    }

    private static void enqueue(Request request, final ResultCallback callback) {
        final ResultCallback cb = callback != null ? callback : new ResultCallback();
        cb.onStart();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.finish(null, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                final String error = response.isSuccessful() ? null : "服务器错误：" + response.code();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.finish(body, error);
                    }
                });
            }
        });
    }

    /**
     * 请求结果回调。返回体为 {code, msg, data}，code 200 为成功；
     * resultRule 为 true 时非 200 按失败回调
     */
    public static class ResultCallback {
        private boolean showLoading;
        private String loadingMsg;
        private boolean showError = true;
        private boolean haveResult = true;
        private boolean resultRule = true;
        private ProgressDialog dialog;

        public void setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
        }

        public void setloadingMsg(String loadingMsg) {
            this.loadingMsg = loadingMsg;
        }

        public void setShowError(boolean showError) {
            this.showError = showError;
        }

        public void setHaveResult(boolean haveResult) {
            this.haveResult = haveResult;
        }

        public void setResultRule(boolean resultRule) {
            this.resultRule = resultRule;
        }

        void onStart() {
            if (showLoading) {
                dialog = new ProgressDialog();
                dialog.setMessage(TextUtils.isEmpty(loadingMsg) ? "加载中..." : loadingMsg);
                dialog.show();
            }
        }

        void finish(String body, String error) {
            if (dialog != null) {
                dialog.close();
                dialog = null;
            }
            if (error != null) {
                onFailure(error);
                return;
            }
            JSONObject json;
            try {
                json = new JSONObject(body);
            } catch (Exception e) {
                onFailure("数据解析失败");
                return;
            }
            boolean rule = json.optInt("code") == 200;
            String msg = json.optString("msg");
            if (resultRule && !rule) {
                onFailure(msg);
                return;
            }
            onSuccess(rule, msg, haveResult ? json.optJSONObject("data") : null);
        }

        /**
         * @param rule 返回码是否为成功（200）
         */
        public void onSuccess(boolean rule, String msg, JSONObject data) {
        }

        public void onFailure(String errMsg) {
            if (showError && !TextUtils.isEmpty(errMsg)) {
                ToastUtil.show(errMsg);
            }
        }
    }
}
