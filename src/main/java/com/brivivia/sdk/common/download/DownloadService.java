/*
 * Keeps downloads running as a foreground service built on BaseDownloadService, and supplies the
 * operator, config and log path that the base class asks for. Each time the base class reports new
 * active and waiting counts, onDownloadingCountChange does one of two things. It refreshes a
 * single notification listing the files being downloaded, or it leaves the foreground state once
 * both counts are zero. showNotification builds that notification and, on Android 8 and later,
 * registers its channel before posting it.
 */
package com.brivivia.sdk.common.download;

import app.download.store.DownloadManager;
import app.download.store.DownloadOperator;
import app.sdk.core.common.device.ResourceIds;
import app.device.StoragePaths;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.brivivia.framework.download.BaseDownloadService;
import com.brivivia.framework.download.DownloadConfig;
import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IConfig;
import com.brivivia.framework.download.core.IOperator;

import java.util.ArrayList;

public class DownloadService extends BaseDownloadService {

    @Override
    public boolean needSaveLog() {
        return false;
    }

    @Override
    public IOperator createOperator() {
        return new DownloadOperator(this);
    }

    @Override
    public IConfig createConfig() {
        return new DownloadConfig(DownloadService.this);
    }

    @Override
    public void onDownloadingCountChange(int downloadCount, int waitingCount, int foregroundIconResId) {
        super.onDownloadingCountChange(downloadCount, waitingCount, foregroundIconResId);
        // A queued file alone keeps the notification up: 0 downloading and 2 waiting still gives a
        // sum above zero.
        if (downloadCount + waitingCount > 0) {
            StringBuilder downingFileNames = new StringBuilder();
            // A null list leaves the text empty, while the title still shows.
            ArrayList<DownloadFile> downloadingFileList = DownloadManager.getDownloadingFiles();
            if (downloadingFileList != null) {
                for (int i = 0, size = downloadingFileList.size(); i < size; i++) {
                    DownloadFile df = downloadingFileList.get(i);
                    downingFileNames.append(df.getDisplayName());
                    // Separators go only between names, so files A, B and C read "A，B，C" with no
                    // trailing mark.
                    if (i + 1 < size) {
                        downingFileNames.append("，");
                    }
                }
            }
            showNotification("正在下载", downingFileNames.toString(), foregroundIconResId);
        } else {
            // Passing true also removes the notification shown earlier.
            stopForeground(true);
        }
    }

    public final void showNotification(String title, String content, int foregroundIconResId) {
        Notification.Builder builder = new Notification.Builder(this);
        // An id of 0 or below falls back to the default small icon.
        builder.setSmallIcon(foregroundIconResId > 0 ? foregroundIconResId : ResourceIds.DrawableIds.defaultSmallIcon);
        builder.setContentTitle(title);
        builder.setContentText(content);

        // Channels exist only from API 26; calling createNotificationChannel again with the same
        // id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "btgo_chl_01";
            builder.setChannelId(channelId);
            NotificationChannel channel = new NotificationChannel(channelId, "btgo_chl_download", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            service.createNotificationChannel(channel);
        }

        Notification notification = builder.build();
        // The fixed id 1 means every call replaces the same notification rather than adding
        // another one.
        startForeground(1, notification);
    }

    @Override
    public String getLogFilePath() {
        return StoragePaths.logFile;
    }

}
