package app.device.channel;

import android.content.Context;

import java.util.zip.ZipFile;

/**
 * 读取打包时写入 APK 的渠道号
 */
public class ChannelReader {

    /**
     * 渠道号写在 APK（zip）的注释中，没有时返回 null
     */
    public static String readChannel(Context context) {
        try (ZipFile zipFile = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = zipFile.getComment();
            return comment == null ? null : comment.trim();
        } catch (Exception e) {
            return null;
        }
    }
}
