package app.stats;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.core.ConfigManager;
import app.recorder.RecorderManager;
import stub.ServerRule;
import stub.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class StatsStartTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void appStartLoadsTheChannelsGdtConfigAndUploadsStartApp() {
        SdkServer.setAdConfig("10000", "gdt", gdtParams());
        ChannelManager.configCache.clear();
        EventReporter.appStartReported = false;
        GdtStats.setEnabled(false);

        RuntimeEnvironment.getApplication();

        waitFor(GdtStats::isEnabled);
        waitFor(() -> {
            RecorderManager.getInstance().reportActions();
            return SdkServer.calls("/gdt/report").stream().anyMatch(c -> c.params.get("json").contains("\"actionType\":\"START_APP\""));
        });
    }

    @Test
    public void channelWithoutAdConfigEnablesNoSdk() {
        ChannelManager.configCache.clear();
        GdtStats.setEnabled(false);
        AnalyticsReporter.setInitialized(false);

        ChannelManager.loadSdkConfig();

        assertFalse(GdtStats.isEnabled() || AnalyticsReporter.isInitialized());
    }

    @Test
    public void uncaughtExceptionIsReportedThroughCrashHandler() throws Exception {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        ((CrashHandler) handler).defaultHandler = null; // 去掉之前各测试启动时装上的处理器链

        Thread thread = new Thread(() -> {
            throw new IllegalStateException("测试崩溃");
        });
        thread.start();
        thread.join();

        waitFor(() -> SdkServer.events().stream().anyMatch(e ->
                e.get("type").getAsInt() == 2 && e.get("params").getAsString().contains("测试崩溃")));
    }

    private static JsonObject gdtParams() {
        JsonObject params = new JsonObject();
        params.addProperty("userActionSetID", "1110001");
        params.addProperty("appSecretKey", "gdt_secret");
        return params;
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void configMissedWhileOfflineLoadsOnTheNextReport() {
        SdkServer.setAdConfig("20000", "gdt", gdtParams());
        ChannelManager.configCache.clear();
        EventReporter.appStartReported = true;
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        // 等启动线程联网加载完设备渠道的参数（refreshChannel 与加载用同一把锁）
        waitFor(() -> ChannelManager.configCache.containsKey("10000"));
        ChannelManager.refreshChannel();

        // 断网时切到登录用户的渠道（EventReporter.uploadDefaultChannel），上报前刷新渠道
        network.setActiveNetworkInfo(null);
        ChannelManager.setStatisChannelId("20000");
        ChannelManager.refreshChannel();
        assertFalse(GdtStats.isEnabled());

        // 网络恢复后的下一次上报重新加载该渠道的参数
        network.setActiveNetworkInfo(online);
        ChannelManager.refreshChannel();
        assertTrue(GdtStats.isEnabled());
    }

    @Test
    public void boxEventToABoxWithoutTheCollectionScreenDoesNotCrash() throws Exception {
        PackageInfo box = new PackageInfo();
        box.packageName = "com.brivivia.box";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(box);
        ConfigManager.getInstance().updateConfig(new JSONObject("{\"otherconfig\":{\"android_btgo_pkgname\":\"com.brivivia.box\"}}"));
        // 像真机一样：解析不到的 Activity 抛出 ActivityNotFoundException
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        EventReporter.isBoxMode = true;
        try {
            EventReporter.reportLogin(true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        } finally {
            EventReporter.isBoxMode = false;
            ConfigManager.getInstance().updateConfig(new JSONObject());
        }
    }
}
