package app.download.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IProgressListener;
import com.brivivia.sdk.common.download.DownloadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 后台下载：绑定下载服务，从本地 HTTP 服务下载文件，校验文件内容、完成状态与下载记录
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {

    private static final byte[] BODY = new byte[100 * 1024];

    static {
        for (int i = 0; i < BODY.length; i++) {
            BODY[i] = (byte) (i * 31 + i / 7);
        }
    }

    private HttpServer server;
    private final List<String> ranges = new ArrayList<>();
    /** >0：下一次回复只发到这个字节就断开 */
    private int cutAt;
    private Application app;
    private String url;
    private final List<Integer> states = new ArrayList<>();
    private final List<Integer> errors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            int from = range == null ? 0 : Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
            exchange.sendResponseHeaders(range == null ? 200 : 206, BODY.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY, from, (cutAt > 0 ? cutAt : BODY.length) - from);
                out.flush();
                cutAt = 0;
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";

        // 静态单例指向上一个测试的应用，重新建立
        DownloadManager.setService(null);
        DownloadTable.instance = null;
        DownloadDbHelper.instance = null;
        app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(new Intent()));
        assertNotNull(DownloadManager.bind(app, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DownloadManager.isBound());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downloadsFileAndRecordsItFinished() throws Exception {
        File target = new File(app.getExternalFilesDir(null), "Apk/game.apk");

        assertTrue(DownloadManager.download(url, target.getPath(), listener()));
        awaitEnd();

        assertEquals(Arrays.asList((String) null), ranges);
        assertEquals(Integer.valueOf(DownloadFile.STATE_FINISH), states.get(states.size() - 1));
        assertTrue(errors.isEmpty());
        assertArrayEquals(BODY, Files.readAllBytes(target.toPath()));
        DownloadFile record = DownloadTable.getInstance().query("key = ?", new String[]{url});
        assertEquals(DownloadFile.STATE_FINISH, record.getState());
        assertEquals(BODY.length, record.getFileSize());
        assertEquals(BODY.length, record.getHaveRead());
        assertEquals(target.getPath(), record.getFilePath());
        assertEquals("game.apk", record.getFileName());
    }

    @Test
    public void continuesPartlyDownloadedFileWithRange() throws Exception {
        File target = new File(app.getFilesDir(), "game.apk");
        Files.write(target.toPath(), Arrays.copyOf(BODY, 4000));

        assertTrue(DownloadManager.download(url, target.getPath(), listener()));
        awaitEnd();

        assertEquals(Arrays.asList("bytes=4000-"), ranges);
        assertTrue(errors.isEmpty());
        assertArrayEquals(BODY, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void shortBodyFailsAndTheNextStartResumesWithRange() throws Exception {
        File target = new File(app.getFilesDir(), "game.apk");
        cutAt = 4000;

        assertTrue(DownloadManager.download(url, target.getPath(), listener()));
        awaitEnd();
        assertEquals(Arrays.asList(DownloadFile.ERROR_IO), errors);
        assertFalse(states.contains(DownloadFile.STATE_FINISH));

        errors.clear();
        assertTrue(DownloadManager.download(url, target.getPath(), listener()));
        awaitEnd();
        assertEquals(Arrays.asList(null, "bytes=4000-"), ranges);
        assertTrue(errors.isEmpty());
        assertArrayEquals(BODY, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void bindingIsReleasedWithTheContextItWasMadeWith() {
        DownloadManager.DownloadConnection connection = DownloadManager.contextConnections.remove(app);
        assertNotNull(connection);
        app.unbindService(connection);
        assertEquals(Arrays.asList(connection), shadowOf(app).getUnboundServiceConnections());
    }

    private IProgressListener listener() {
        return new IProgressListener() {
            @Override
            public void onProgressChanged(DownloadFile file, int state) {
                states.add(state);
            }

            @Override
            public void onError(DownloadFile file, int errorCode) {
                errors.add(errorCode);
            }
        };
    }

    private void awaitEnd() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!states.contains(DownloadFile.STATE_FINISH) && errors.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
