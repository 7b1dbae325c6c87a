package app.stats;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.function.BooleanSupplier;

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
}
