/*
 * Downloads an update APK through the system DownloadManager and hands it to the package
 * installer. download() picks a target file in shared external storage and enqueues the request.
 * If that fails, it retries once in the app's own external files directory, and then falls back to
 * opening the URL in a browser. The static apkFile and downloadId carry state from download() to a
 * later installApk() call, which reports failure when apkFile is unset or missing. installApk()
 * also rejects and deletes any archive whose package name or signing certificates differ from the
 * installed app.
 */
package app.common;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.qq.e.R;
import com.dorletor.vlwalk.application.VlwalkApplication;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class ApkDownloader {
    /**
     * Target path of the current download. initApkFile() sets it lazily, download()'s fallback
     * replaces it, and enqueueDownload() and installApk() read it.
     */
    public static File apkFile;
    /**
     * Id returned by DownloadManager.enqueue. Zero means no download is tracked, which is why
     * installApk() resets it and download() only cancels a nonzero id.
     */
    public static long downloadId;

    /**
     * Only the first call picks a path, so a later call with "1.2" after "1.1" still targets the
     * "1.1" file name. The path is the app name plus the version under a com.dorletor.vlwalk
     * folder in external storage.
     */
    public static void initApkFile(Context context, String version) {
        if (apkFile == null) {
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "com.dorletor.vlwalk" + File.separator);
            apkFile = new File(dir, context.getResources().getString(R.string.app_name) + version + ".apk");
        }
    }

    /**
     * apkFile must already be set by initApkFile() or download(), since it is dereferenced below.
     */
    public static long enqueueDownload(Context context, String url, String notificationDescription,String version) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A leftover file from an earlier attempt is removed so the download lands at the exact
        // path installApk() later checks.
        if (apkFile.exists()) {
            apkFile.delete();
        }
        request.setDestinationUri(Uri.fromFile(apkFile));
        request.allowScanningByMediaScanner();

        Resources resources = context.getResources();
        String notificationTitle = resources.getString(R.string.app_name) + version;
        request.setTitle(notificationTitle);
        request.setDescription(notificationDescription);

        // Device-idle and charging constraints exist only from API 24. Both are set false so the
        // download does not wait for either condition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request.setRequiresDeviceIdle(false);
            request.setRequiresCharging(false);
        }

        // download() stores this id and cancelDownload() later removes it. enqueue can throw, for
        // example when the destination cannot be written, and download() catches that.
        return manager.enqueue(request);
    }

    /**
     * An IllegalArgumentException from remove() is swallowed, so cancelling a stale or unknown id
     * has no effect on the caller.
     */
    public static void cancelDownload(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            manager.remove(downloadId);
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * True only when the archive parses, declares this app's package name, and carries the same
     * set of signing certificates as the installed app. Comparing HashSets ignores order and
     * duplicates, and any exception counts as a mismatch.
     */
    private static boolean matchesInstalledApp(Context context, File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || installed == null || archive.signatures == null || installed.signatures == null
                    || archive.signatures.length == 0 || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures)).equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    public static void installApk(final Context context) {
        downloadId = 0;
        // An unset path, a missing file, or a package or signature mismatch all end here. The file
        // is deleted so the rejected archive is not kept, and a failure toast is shown.
        if (apkFile == null || !apkFile.exists() || !matchesInstalledApp(context, apkFile)) {
            if (apkFile != null && apkFile.exists()) {
                apkFile.delete();
            }
            Toast.makeText(context, R.string.notify_download_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        //增加读写权限
        try {
            new ProcessBuilder("chmod","777",apkFile.getAbsolutePath()).start();
        } catch (Exception ignored) {
        }
        //执行安装
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, "com.dorletor.vlwalk.fileprovider", apkFile);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Older releases accept a plain file Uri. NEW_TASK is set only on this branch.
            install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The app's activities are closed before the installer activity is started.
        VlwalkApplication.getInstance().finishAllActivities();
        context.startActivity(install);
    }

    public static void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The application context is not an activity, which is why NEW_TASK is added above.
        VlwalkApplication.getAppContext().startActivity(intent);
    }

    /**
     * Any earlier tracked download is cancelled before a new one is enqueued, so at most one
     * download id is tracked at a time.
     */
    public static void download(Context context, String url, String notificationDescription,String version){
        initApkFile(context,version);
        if(downloadId != 0){
            cancelDownload(context,downloadId);
        }

        try {
            downloadId = enqueueDownload(context,url,notificationDescription,version);
        } catch (Exception e) {
            //处理外置存储apk下载失败的
            File externalFilesDir = context.getExternalFilesDir("apk");
            apkFile = new File(externalFilesDir + File.separator , context.getResources().getString(R.string.app_name) + version + ".apk");
            if(downloadId != 0){
                cancelDownload(context,downloadId);
            }

            try {
                downloadId = enqueueDownload(context,url,notificationDescription,version);
            } catch (Exception ex) {
                //打开网页链接
                try {
                    openUrl(url);
                } catch (Exception exx){
                    Toast.makeText(context,R.string.notify_download_failed,Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
