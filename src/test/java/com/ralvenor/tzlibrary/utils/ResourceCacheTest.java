package com.ralvenor.tzlibrary.utils;

import static app.stats.StatsStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stub.ServerRule;
import stub.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class ResourceCacheTest {

    /** 替身服务器对 /game/... 回复的内容，及其 md5 的前 8 位 */
    private static final String BODY = "{\"code\":200,\"msg\":\"success\",\"data\":{}}";
    private static final String BODY_HASH = "2c131c0c";

    @Rule
    public ServerRule server = new ServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void clearTable() {
        ImgValues.resMap.clear();
    }

    @Test
    public void downloadedResourceIsServedFromCacheAlsoAfterReloadingTheTable() throws Exception {
        Uri uri = Uri.parse(url("/game/res/bg.png?" + BODY_HASH));
        new DownResources(context).writeUrToStrealm(uri.toString());
        assertEquals(BODY, read(WebViewUtils.getInstance().shouldInterceptRequest(context, uri)));

        DownResources.saveResInfo(context);
        ImgValues.resMap.clear();
        ImgValues.readAssetsTxt(context);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return CertifiUtils.isHave(uri);
        });
        assertEquals(BODY, read(WebViewUtils.getInstance().shouldInterceptRequest(context, uri)));
    }

    @Test
    public void fileNotMatchingItsHashIsNotServedAndIsDropped() {
        Uri uri = Uri.parse(url("/game/res/icon.png?ffffffff"));
        new DownResources(context).writeUrToStrealm(uri.toString());

        assertNull(WebViewUtils.getInstance().shouldInterceptRequest(context, uri));
        assertFalse(CertifiUtils.isHave(uri));
    }

    @Test
    public void fileWhoseMd5BeginsWithZeroIsServed() throws Exception {
        Uri uri = Uri.parse(url("/game/res/a.png?0cc175b9"));
        new DownResources(context).writeUrToStrealm(uri.toString());
        // 下载的文件换成 md5 以 0 开头的内容："a" 的 md5 为 0cc175b9…
        Files.write(Paths.get(WebViewUtils.getDownPath(context), "game/res/a.png"), "a".getBytes());

        assertEquals("a", read(WebViewUtils.getInstance().shouldInterceptRequest(context, uri)));
    }

    @Test
    public void resourceWhoseFileCannotBeWrittenIsNotRecorded() throws Exception {
        Uri uri = Uri.parse(url("/game/full/b.png?" + BODY_HASH));
        // 文件写不进去：目标文件夹的位置上已有一个普通文件
        Files.createDirectories(Paths.get(WebViewUtils.getDownPath(context), "game"));
        Files.write(Paths.get(WebViewUtils.getDownPath(context), "game/full"), new byte[0]);

        new DownResources(context).writeUrToStrealm(uri.toString());

        assertFalse(CertifiUtils.isHave(uri));
    }

    private static String url(String path) {
        return "http://127.0.0.1:" + SdkServer.port() + path;
    }

    private static String read(WebResourceResponse response) throws Exception {
        assertNotNull(response);
        return new String(response.getData().readAllBytes(), StandardCharsets.UTF_8);
    }
}
