package com.dorletor.vlwalk.start;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dorletor.vlwalk.AppTestBase;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.TopActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.common.ApkDownloader;
import app.common.Prefs;
import app.config.PrefKeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTestBase {

    private Application app;
    private DownloadManager downloads;

    @Before
    public void olderAppInstalled() {
        app = RuntimeEnvironment.getApplication();
        // A new process: the downloader's static target of an earlier test lies in that test's storage.
        ApkDownloader.apkFile = null;
        ApkDownloader.downloadId = 0;
        Prefs.putBoolean(app, PrefKeys.POLICY_AGREED, true);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Robolectric numbers downloads from 0, which the app reads as "none": a first one takes 0.
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/other")));
    }

    private TopActivity top;

    private AlertDialog updateOffer() {
        top = Robolectric.buildActivity(TopActivity.class).setup().get();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("发现新版本：1.0.0", ((TextView) dialog.findViewById(R.id.tv_updateContent)).getText().toString());
        // The offer's text is what the server says of the version.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().startsWith("1. Steps sync faster."));
        return dialog;
    }

    private void complete(long id) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
    }

    @Test
    public void newerVersionIsDownloadedAndAForeignFileIsNotInstalled() throws Exception {
        shadowOf(app).grantPermissions(TopActivity.storagePermissions);
        updateOffer().findViewById(R.id.btn_sure).performClick();
        assertEquals(1, ApkDownloader.downloadId);
        assertEquals(server.getBaseUrl() + "download/vlwalk.apk", shadowOf(shadowOf(downloads).getRequest(1)).getUri().toString());

        File apk = ApkDownloader.apkFile;
        // The installer gets the file through the app's FileProvider, which must cover the download's place.
        assertEquals("com.dorletor.vlwalk.fileprovider", FileProvider.getUriForFile(top, "com.dorletor.vlwalk.fileprovider", apk).getAuthority());
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "not this app".getBytes());
        complete(0);
        assertNull(ShadowToast.getTextOfLatestToast());
        complete(1);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());
        assertEquals(0, ApkDownloader.downloadId);
    }

    @Test
    public void downloadWaitsForTheStoragePermission() {
        AlertDialog offer = updateOffer();
        offer.findViewById(R.id.btn_sure).performClick();
        assertFalse(offer.isShowing());
        assertEquals(10002, shadowOf(top).getLastRequestedPermission().requestCode);
        assertEquals(1, shadowOf(downloads).getRequestCount());

        shadowOf(app).grantPermissions(TopActivity.storagePermissions);
        top.onRequestPermissionsResult(10002, TopActivity.storagePermissions, new int[]{0, 0});
        assertEquals(2, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void cancelOnlyClosesTheOffer() {
        AlertDialog offer = updateOffer();
        offer.findViewById(R.id.btn_cancel).performClick();
        assertFalse(offer.isShowing());
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertTrue(ApkDownloader.downloadId == 0);
    }
}
