package com.brivivia.sdk.ui.activity;

import app.device.DeviceInfo;
import app.device.StoragePaths;
import app.download.store.DownloadManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.brivivia.framework.base.BaseActivity;
import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IProgressListener;
import com.brivivia.framework.utils.FileUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.entity.PushInfo;

import java.io.File;

/**
 * 版本更新：下载新版本安装包到 Apk 目录，完成后拉起安装
 */
public class UpdateActivity extends BaseActivity {

    public PushInfo pushInfo;

    public TextView updateButton;

    // 下载完成的安装包路径
    public String apkPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pushInfo = getIntent().getParcelableExtra("pushinfo");
        if (pushInfo == null || TextUtils.isEmpty(pushInfo.getDownloadUrl())) {
            finish();
            return;
        }
        setFinishOnTouchOutside(false);

        TextView titleText = findViewById(getId("ppx_tv_title"));
        titleText.setText("发现新版本 " + (pushInfo.versionName == null ? "" : pushInfo.versionName));
        TextView contentText = findViewById(getId("ppx_tv_content"));
        contentText.setText(Html.fromHtml(pushInfo.getContent() == null ? "" : pushInfo.getContent()));

        View closeButton = findViewById(getId("ppx_btn_close"));
        if (pushInfo.getIsForce() == 1) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        updateButton = findViewById(getId("ppx_btn_ok"));
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (apkPath != null) {
                    install(apkPath);
                } else {
                    startDownload();
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return DeviceInfo.getResourceId("ppx_activity_update", "layout", this);
    }

    private int getId(String name) {
        return DeviceInfo.getResourceId(name, "id", this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && pushInfo != null && pushInfo.getIsForce() == 1) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 下载服务未绑定时先绑定，绑定后再下载
     */
    public final void startDownload() {
        updateButton.setEnabled(false);
        updateButton.setText("下载中 0%");
        if (DownloadManager.isBound()) {
            download();
        } else if (DownloadManager.bind(getApplicationContext(), new DownloadManager.DownloadReadyCallback() {
            @Override
            public void onReady() {
                download();
            }
        }) == null) {
            onDownloadFailed();
        }
    }

    private void download() {
        final String path = StoragePaths.apkDir + FileUtil.getFileName(pushInfo.getDownloadUrl());
        boolean started = DownloadManager.download(pushInfo.getDownloadUrl(), path, new IProgressListener() {
            @Override
            public void onProgressChanged(DownloadFile file, int state) {
                if (state == DownloadFile.STATE_FINISH) {
                    apkPath = path;
                    updateButton.setEnabled(true);
                    updateButton.setText("立即安装");
                    install(path);
                } else if (state == DownloadFile.STATE_DOWNLOADING) {
                    long size = file.getFileSize();
                    updateButton.setText("下载中 " + (size > 0 ? file.getHaveRead() * 100 / size : 0) + "%");
                } else {
                    updateButton.setEnabled(true);
                    updateButton.setText("立即更新");
                }
            }

            @Override
            public void onError(DownloadFile file, int errorCode) {
                onDownloadFailed();
            }
        });
        if (!started) {
            onDownloadFailed();
        }
    }

    private void onDownloadFailed() {
        ToastUtil.show("下载失败，请重试");
        updateButton.setEnabled(true);
        updateButton.setText("立即更新");
    }

    /**
     * 拉起系统安装器
     */
    public final void install(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path)),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
