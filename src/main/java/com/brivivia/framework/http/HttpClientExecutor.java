package com.brivivia.framework.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Version;

/**
 * 同步 HTTP 执行器（在调用线程中完成请求）
 */
public class HttpClientExecutor {

    private static final OkHttpClient sClient = new OkHttpClient();

    public interface IDownloadListener {
        void onProgressChanged(byte[] data, int start, int len, int progress);

        void onFinished();

        void onError(Exception e);
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent", Version.userAgent());
    }

    private static Call newCall(RequestPackage request) {
        OkHttpClient client = sClient.newBuilder()
                .connectTimeout(request.getConnTimeOut(), TimeUnit.SECONDS)
                .readTimeout(request.getDataTimeOut(), TimeUnit.SECONDS)
                .writeTimeout(request.getDataTimeOut(), TimeUnit.SECONDS)
                .build();
        Request.Builder builder = new Request.Builder().url(request.getRequestUrl()).header("User-Agent", getUserAgent());
        if (request.getRequestType() != 1) {
            builder.post(request.getPostRequestBody());
        }
        HashMap<String, String> headers = request.getRequestHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return client.newCall(builder.build());
    }

    /** 同步请求，成功时把响应体交给 response，失败时交 null */
    public static void request(RequestPackage request, ResponsePackage response) {
        byte[] data = null;
        try (Response resp = newCall(request).execute()) {
            if (resp.isSuccessful()) {
                data = resp.body().bytes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        response.setResponseData(data);
    }

    /** 在当前线程下载，数据分块回调；网络错误回调 onError，请求无法构造时抛出 */
    public static void downloadInCurrThread(RequestPackage request, IDownloadListener listener) throws Exception {
        Call call = newCall(request);
        try (Response resp = call.execute()) {
            if (!resp.isSuccessful()) {
                throw new IOException("HTTP " + resp.code());
            }
            ResponseBody body = resp.body();
            long total = body.contentLength();
            InputStream in = body.byteStream();
            byte[] buffer = new byte[8192];
            long done = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                done += len;
                listener.onProgressChanged(buffer, 0, len, total > 0 ? (int) (done * 100 / total) : 0);
            }
            listener.onFinished();
        } catch (IOException e) {
            listener.onError(e);
        }
    }
}
