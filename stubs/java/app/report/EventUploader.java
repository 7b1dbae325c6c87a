// Stand-in for Tencent GDT user-action SDK internals (the uploader "g.a", not served by Maven Central).
// Posts the records as JSON to the local stand-in server at <ApiUrls.baseUrl()>gdt/report; the reply is {code}, 0 = stored.
package app.report;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;

import app.Sdk;
import app.api.ApiUrls;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EventUploader {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * @param realtime 原 SDK 的实时上报开关，替身不区分
     * @return 是否已发出
     */
    public static boolean upload(JSONArray records, boolean realtime, final Sdk.Request.Callback callback) {
        String base = ApiUrls.baseUrl();
        if (base == null || base.isEmpty()) {
            return false;
        }
        Request request = new Request.Builder().url(base + "gdt/report")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), records.toString()))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    int code = new JSONObject(response.body().string()).optInt("code", -1);
                    callback.onResponse(response.code(), new Sdk.Response(code));
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        });
        return true;
    }
}
