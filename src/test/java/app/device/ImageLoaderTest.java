package app.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import app.sdk.core.common.device.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static byte[] redPng(int w, int h) throws Exception {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                image.setRGB(x, y, 0xFFFF0000);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Drawable waitForImage(ImageView view, Drawable placeholder) throws Exception {
        for (int i = 0; i < 200 && view.getDrawable() == placeholder; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return view.getDrawable();
    }

    @Test
    public void urlImageIsDecodedInColourAndShownOnTheView() throws Exception {
        files.put("/red.png", redPng(4, 2));
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());

        new ImageLoader().display(view, ResourceIds.DrawableIds.ic_default_avatar, ResourceIds.DrawableIds.img_default_banner, base + "/red.png");
        Drawable placeholder = view.getDrawable();

        Bitmap bitmap = ((BitmapDrawable) waitForImage(view, placeholder)).getBitmap();
        assertEquals(4, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
        // 彩色图不能解成只有透明度的 ALPHA_8
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
        assertEquals(Color.RED, bitmap.getPixel(1, 1));
    }

    @Test
    public void missingImageShowsTheFailureImage() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());

        new ImageLoader().display(view, ResourceIds.DrawableIds.ic_default_avatar, ResourceIds.DrawableIds.img_default_banner, base + "/gone.png");
        Drawable placeholder = view.getDrawable();

        assertEquals(0xFFB0BEC5, ((ColorDrawable) waitForImage(view, placeholder)).getColor());
    }

    @Test
    public void downloadSavesTheFileOrReportsFailure() throws Exception {
        byte[] content = "推送图片".getBytes("UTF-8");
        files.put("/push.png", content);
        String dest = new File(RuntimeEnvironment.getApplication().getCacheDir(), "push.png").getPath();
        final String[] result = new String[2];
        ImageLoader.DownloadCallback callback = new ImageLoader.DownloadCallback() {
            public void onSuccess(String path) { result[0] = path; }
            public void onFailure(String msg) { result[1] = msg; }
        };

        new ImageLoader().download(base + "/push.png", dest, callback);
        assertEquals(dest, result[0]);
        assertArrayEquals(content, Files.readAllBytes(new File(dest).toPath()));

        new ImageLoader().download(base + "/gone.png", dest + ".2", callback);
        assertEquals("下载失败", result[1]);
        assertFalse(new File(dest + ".2").exists());
    }
}
