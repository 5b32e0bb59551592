package com.dorletor.vlwalk.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.ApkDownloader;

/**
 * Hands the finished update download to the installer. Only the download ApkDownloader is
 * tracking counts; other downloads of the app are ignored.
 */
public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        if (id == 0 || id != ApkDownloader.downloadId) {
            return;
        }
        ApkDownloader.installApk(context);
    }
}
