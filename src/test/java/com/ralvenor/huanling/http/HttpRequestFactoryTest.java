package com.ralvenor.huanling.http;

import static app.stats.StatsStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixlerex.tzchannellibrary.main.IXLEREX;
import com.ixlerex.tzchannellibrary.util.SystemUtil;
import com.ralvenor.huanling.utils.Preferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

import stub.ServerRule;
import stub.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestFactoryTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final StringBuilder result = new StringBuilder();

    private final HttpRequestCallback callback = new HttpRequestCallback() {
        @Override
        public void onSuccess(boolean rule, String msg, JSONObject data) {
            result.append("ok:").append(rule).append(data == null ? "" : data.optString("version"));
        }

        @Override
        public void onFailure(String errMsg) {
            result.append("fail:").append(errMsg);
        }
    };

    @Test
    public void clientErrorLogReachesTheLogServerWithTheStoredLoadErrors() throws Exception {
        Preferences.getPrefer().edit().putString("LOAD_ERROR", "main.js vendor.js").commit();

        HttpRequestFactory.updateErr("k1", "页面加载失败", callback);

        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return result.length() > 0;
        });
        assertEquals("ok:true", result.toString());
        Map<String, String> sent = SdkServer.calls("/v1/log/err/client").get(0).params;
        assertEquals("10001", sent.get("game_id"));
        assertEquals("10000", sent.get("channel_id"));
        JSONArray data = new JSONArray(sent.get("data"));
        assertEquals(3, data.length());
        assertEquals("vendor.js", data.getJSONObject(2).getString("errMsg"));
    }

    @Test
    public void versionCheckAnswersTheServersVersion() {
        SdkServer.setVersion("1.0.2");

        HttpRequestFactory.getVersion("u1", callback);

        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return result.length() > 0;
        });
        assertEquals("ok:true1.0.2", result.toString());
    }

    @Test
    public void missedOrderReachesTheChannelOnlyForAnOrderTheServerHolds() {
        String orderNo = SdkServer.addOrder("hl_player", 2, 1, 600).orderNo;

        HttpRequestFactory.vivoGoodsLssueHttp("{\"cpOrderNumber\":\"HL0\",\"transNo\":\"vivo-0\"}", "");
        waitFor(() -> SdkServer.calls("/v1/api/order/miss").size() == 1);
        HttpRequestFactory.vivoGoodsLssueHttp("{\"cpOrderNumber\":\"" + orderNo + "\",\"transNo\":\"vivo-1\"}", "");

        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return IXLEREX.getInstance().missed.contains("vivo-1");
        });
        assertFalse(IXLEREX.getInstance().missed.contains("vivo-0"));
    }

    @Test
    public void connectionBrokenWhileReadingTheBodyEndsInOnFailure() throws Exception {
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 100);
            ex.getResponseBody().write("{\"code\":".getBytes());
            ex.close();
        });
        broken.start();
        try {
            new HttpRequest(callback).get("http://127.0.0.1:" + broken.getAddress().getPort() + "/v1/api/android/version")
                    .setHaveBaseUrl(false).execute();

            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                return result.length() > 0;
            });
            assertEquals("fail:网络连接失败", result.toString());
        } finally {
            broken.stop(0);
        }
    }

    @Test
    public void absentMetaDataKeyReadsAsEmpty() {
        assertEquals("", SystemUtil.getId(RuntimeEnvironment.getApplication(), "HL_NO_SUCH_KEY"));
    }

    @Test
    public void unreachableServerEndsInOnFailure() {
        new HttpRequest(callback).get("http://127.0.0.1:1/v1/api/android/version").setHaveBaseUrl(false).execute();

        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return result.length() > 0;
        });
        assertEquals("fail:网络连接失败", result.toString());
    }
}
