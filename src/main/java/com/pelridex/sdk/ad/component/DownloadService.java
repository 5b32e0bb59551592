/*
 * Downloads, installs or launches an advertised app's APK, and reports progress both to a
 * notification and to an optional ResultReceiver. For each ad, onHandleIntent takes one of three
 * paths. It launches the app if the package is installed, or installs an APK already in the
 * external ad_cache directory. Otherwise it starts a thread that fetches the file into a .tmp file
 * and renames it to <packageName>.apk. The static downloadingIds map is shared across instances so
 * one ad uuid is not downloaded twice at once, and progress goes to notification id 4000 and to
 * callers as result codes 4001 to 4004. onCreate must run first, since it builds the notification
 * builder, manager and channel that the later steps use.
 */
package com.pelridex.sdk.ad.component;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.pelridex.sdk.R;
import com.pelridex.sdk.ad.AdManager;
import com.pelridex.sdk.ad.model.AdInfo;
import com.pelridex.sdk.ad.tracker.AdTracker;
import com.pelridex.sdk.ad.tracker.ReportHandler;
import com.pelridex.sdk.ad.utils.ApkUtil;
import com.pelridex.sdk.ad.utils.HttpUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件下载服务
 */
public class DownloadService extends IntentService {

    /**
     * Keys are the uuids of ads whose download is in flight; the Integer value is always 0 and
     * only presence matters. Being static, the map is shared by every instance and thread of the
     * service.
     */
    private static ConcurrentHashMap<String, Integer> downloadingIds = new ConcurrentHashMap<>();
    private DownloadReceiver installReceiver;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * Each handled intent overwrites this field. The download thread copies it into a local so
     * that a later intent does not redirect an earlier download's callbacks, while the public
     * sendProgress overload reads it directly.
     */
    private ResultReceiver resultReceiver;

    public DownloadService() {
        super("WNDownloadService");
    }

    /**
     * Handles taps on the finished-download notification. It installs the APK only if the path
     * passes isInAdCacheDir, and reports a notification_click event with the ad's extras whether
     * or not an install happened.
     */
    public static class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent || !"com.pelridex.sdk.install".equals(intent.getAction())) {
                return;
            }
            String slotId = intent.getStringExtra("slotId");
            String uuid = intent.getStringExtra("uuid");
            String filePath = intent.getStringExtra("filePath");
            String downloadUrl = intent.getStringExtra("downloadUrl");
            String extraInfo = intent.getStringExtra("extraInfo");

            // An empty path, or one outside ad_cache, skips installation, but the click is still
            // reported below.
            if (!TextUtils.isEmpty(filePath) && isInAdCacheDir(context, filePath)) {
                ApkUtil.install(context, filePath);
            }
            Map<String, String> eventInfo = new HashMap<>();
            eventInfo.put("slot_id", slotId);
            eventInfo.put("uuid", uuid);
            eventInfo.put("file_path", filePath);
            eventInfo.put("download_url", downloadUrl);
            eventInfo.put("adx_info", extraInfo);
            ReportHandler.onEvent("notification_click", eventInfo);
        }

        /**
         * Both paths are canonicalized first, so "..", "." and symbolic links are resolved before
         * comparing; for example, .../ad_cache/../x.apk resolves to a file beside ad_cache and
         * fails the parent check. Only an .apk file directly inside ad_cache passes, not one in a
         * subdirectory, and any IOException counts as outside.
         */
        private static boolean isInAdCacheDir(Context context, String filePath) {
            try {
                File baseDir = new File(context.getExternalCacheDir(), "ad_cache").getCanonicalFile();
                File file = new File(filePath).getCanonicalFile();
                return baseDir.equals(file.getParentFile()) && file.getName().endsWith(".apk");
            } catch (IOException e) {
                return false;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Times only the setup below; the elapsed milliseconds are reported as the duration of
        // download_service_start.
        long startTime = System.currentTimeMillis();
        // Register receiver
        installReceiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pelridex.sdk.install");
        // Registered once per service instance and unregistered in onDestroy, so the two calls
        // must stay paired.
        registerReceiver(installReceiver, filter);
        // Setup builder
        notificationBuilder = new NotificationCompat.Builder(getBaseContext());
        // DEFAULT_ALL would alert on every progress post to notification 4000; setOnlyAlertOnce
        // limits the alert to the first post.
        notificationBuilder.setSmallIcon(R.mipmap.ad_notification_download)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setDefaults(Notification.DEFAULT_ALL)
                .setOnlyAlertOnce(true);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, and there the builder must carry the
        // channel id for its notifications to be shown.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String id = "com.pelridex.sdk.download";
            NotificationChannel notificationChannel = new NotificationChannel(id, getString(R.string.ad_notification_channel), NotificationManager.IMPORTANCE_DEFAULT);
            // A null sound keeps the frequent progress updates on this channel silent.
            notificationChannel.setSound(null, null);
            notificationChannel.setShowBadge(false);
            notificationBuilder.setChannelId(id);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        long delta = System.currentTimeMillis() - startTime;
        Map<String, String> eventInfo = new HashMap<>();
        eventInfo.put("duration", String.valueOf(delta));
        ReportHandler.onEvent("download_service_start", eventInfo);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(installReceiver);
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (null == intent) {
            return;
        }

        final AdInfo ad = (AdInfo) intent.getSerializableExtra("ad");
        resultReceiver = intent.getParcelableExtra("receiver");
        if (!AdManager.check(ad)) {
            return;
        }

        // The package name drives both the installed-app check and the cache file name, so two ads
        // for the same package share one .apk file.
        String packageName = ad.creative.material.packageName;

        File adCacheDir = new File(getBaseContext().getExternalCacheDir(), "ad_cache");
        final File apkFile = new File(adCacheDir, packageName + ".apk");
        // Branch order matters: an installed app is launched even when a cached APK exists, and a
        // cached APK is installed without downloading again.
        if (ApkUtil.isInstalled(getBaseContext(), packageName)) {
            // Installed
            StringBuilder stb = new StringBuilder();
            stb.append(packageName).append(" is installed, launching");
            Intent launchIntent = getBaseContext().getPackageManager().getLaunchIntentForPackage(packageName);
            // getLaunchIntentForPackage returns null for a package with no launcher activity;
            // nothing is started then, but ad_launch is still reported.
            if (null != launchIntent) {
                // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getBaseContext().startActivity(launchIntent);
            }
            ReportHandler.onEvent("ad_launch", AdTracker.buildEventInfo(ad));

        } else if (apkFile.exists()) {
            // Downloaded
            StringBuilder stb = new StringBuilder();
            stb.append(packageName).append(" already downloaded, installing");
            // The .apk name only appears after the rename at the end of a full download, so an
            // existing file here is a complete one.
            ApkUtil.install(getBaseContext(), apkFile.getAbsolutePath());
            if (null != ad.creative && null != ad.creative.material && null != ad.creative.material.trackers) {
                AdTracker.trackUrls(ad.creative.material.trackers.installStartUrls);
                ReportHandler.onEvent("ad_install_start", AdTracker.buildEventInfo(ad));
            }

        } else {
            // Not downloaded
            if (downloadingIds.containsKey(ad.uuid)) {
                // Downloading
                return;
            }

            StringBuilder stb = new StringBuilder();
            stb.append("downloading ").append(apkFile.getAbsolutePath());

            // The uuid is marked before the thread starts, so a second intent for the same ad
            // arriving meanwhile returns at the containsKey check above.
            downloadingIds.put(ad.uuid, 0);
            // Captured now because the resultReceiver field is replaced by the next handled
            // intent.
            final ResultReceiver receiver = resultReceiver;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!AdManager.check(ad)) {
                        return;
                    }
                    String downloadUrl = ad.creative.material.downloadUrl;
                    String packageName = ad.creative.material.packageName;
                    String adName = ad.creative.material.title;
                    if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(packageName)) {
                        downloadingIds.remove(ad.uuid);
                        return;
                    }
                    File adCacheDir = new File(getBaseContext().getExternalCacheDir(), "ad_cache");
                    File tmpFile = new File(adCacheDir, packageName + ".tmp");
                    final File apkFile = new File(adCacheDir, packageName + ".apk");
                    // Stored on the ad so that updateNotification can put the final path into the
                    // install broadcast.
                    ad.filePath = apkFile.getAbsolutePath();

                    URL url;
                    HttpURLConnection conn = null;
                    DataInputStream dis = null;
                    DataOutputStream dos = null;

                    try {
                        // Redirecting
                        url = new URL(downloadUrl);
                        conn = (HttpURLConnection) url.openConnection();
                        // Redirects are followed by hand, and only once. A single 301 or 302
                        // response has its Location opened; a second redirect or any other non-200
                        // status ends in the failure branch.
                        conn.setInstanceFollowRedirects(false);
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM || conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
                            String redirectUrl = conn.getHeaderField("Location");
                            conn.disconnect();
                            url = new URL(redirectUrl);
                            conn = (HttpURLConnection) url.openConnection();
                            conn.setInstanceFollowRedirects(false);
                        }
                        // Only a 200 response is downloaded. Anything else reports result code
                        // 4003 and a notification whose max is -1.
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            boolean dirExists = adCacheDir.exists();
                            if (!dirExists) {
                                adCacheDir.mkdirs();
                            }
                            // Bytes go to <packageName>.tmp first and are renamed to .apk after
                            // the loop, so onHandleIntent never sees a partly written file as
                            // downloaded.
                            tmpFile.createNewFile();
                            // getContentLength returns -1 when the length is unknown. The
                            // notification is then marked indeterminate, because contentLength <=
                            // 0.
                            int contentLength = conn.getContentLength();
                            StringBuilder tmp = new StringBuilder();
                            tmp.append("downloading ").append(downloadUrl).append(" contentLength = ").append(contentLength);
                            long totalSize = 0;
                            int curProgress = 1;
                            // One fifth of the content length: for example, 1,000,000 bytes gives
                            // 200,000, a multiple of which each of the roughly five progress
                            // reports sits near.
                            int progressStrip = contentLength / 5;

                            if (ad.creative != null && ad.creative.material != null && ad.creative.material.trackers != null) {
                                AdTracker.trackUrls(ad.creative.material.trackers.downloadStartUrls);
                                ReportHandler.onEvent("ad_download_start", AdTracker.buildEventInfo(ad));
                            }

                            // Clears any earlier notification 4000, the id updateNotification also
                            // uses, before code 4001 tells the receiver the download has started.
                            notificationManager.cancel(4000);
                            sendProgress(receiver, 4001, 0, contentLength, packageName, adName);
                            byte[] buff = new byte[8 * 1024];
                            // The body is read through a new stream opened from url, which is the
                            // redirect target if one was followed, not from conn's input stream.
                            dis = new DataInputStream(url.openStream());
                            dos = new DataOutputStream(new FileOutputStream(tmpFile));
                            int len;
                            while ((len = dis.read(buff)) != -1) {
                                totalSize += len;
                                // Report roughly every fifth of the content
                                if (totalSize > progressStrip * curProgress - 8 * 1024 && totalSize < progressStrip * curProgress + 8 * 1024) {
                                    curProgress++;
                                    int progress;
                                    if (contentLength == 0) {
                                        progress = 0;
                                    } else {
                                        // For example, 200,000 of 1,000,000 bytes gives 20.
                                        // totalSize is a long, so multiplying by 100 does not
                                        // overflow for large files.
                                        progress = (int) (totalSize * 100 / contentLength);
                                    }
                                    updateNotification(DownloadService.this, progress, 100, contentLength <= 0, ad);
                                    sendProgress(receiver, 4004, totalSize, contentLength, packageName, adName);
                                }
                                // The buffer is written after the progress check, so a report
                                // already counts the bytes about to be written.
                                dos.write(buff, 0, len);
                            }

                            // Once renamed, the .tmp no longer exists, so the cleanup in finally
                            // only removes leftovers from a failure.
                            tmpFile.renameTo(apkFile);

                            if (ad.creative != null && ad.creative.material != null && ad.creative.material.trackers != null) {
                                AdTracker.trackUrls(ad.creative.material.trackers.downloadCompleteUrls);
                                ReportHandler.onEvent("ad_download_complete", AdTracker.buildEventInfo(ad));
                            }

                            // The install is requested straight away. The 100/100 notification
                            // then switches to the tap-to-install state, and code 4002 sends
                            // totalSize as totalBytes with currBytes 0.
                            ApkUtil.install(getBaseContext(), apkFile.getAbsolutePath());
                            updateNotification(DownloadService.this, 100, 100, false, ad);
                            sendProgress(receiver, 4002, 0, totalSize, packageName, adName);
                            tmp = new StringBuilder();
                            tmp.append("downloading ").append(downloadUrl).append(" to ").append(apkFile.getAbsolutePath());
                        } else {
                            updateNotification(DownloadService.this, 0, -1, false, ad);
                            sendProgress(receiver, 4003, 0, 0, packageName, adName);
                        }
                    } catch (Exception e) {
                        // Any exception, such as a malformed URL or an I/O error, gives the same
                        // failure notification and code 4003 as a non-200 status. It also tracks
                        // error 60010 with the message, or an empty one if the exception had none.
                        String msg = e.getMessage() == null ? "" : e.getMessage();
                        updateNotification(DownloadService.this, 0, -1, false, ad);
                        sendProgress(receiver, 4003, 0, 0, packageName, adName);
                        AdTracker.trackError(ad, 60010, msg);
                        StringBuilder stb = new StringBuilder();
                        stb.append("downloading ").append(downloadUrl).append(" failed : ").append(msg);
                        Log.e("DownloadService", stb.toString());
                    } finally {
                        if (tmpFile.exists()) {
                            tmpFile.delete();
                        }
                        try {
                            if (dos != null) {
                                dos.close();
                            }
                            if (dis != null) {
                                dis.close();
                            }
                        } catch (Exception e) { }
                        if (conn != null) {
                            conn.disconnect();
                        }
                        // Removing the uuid after the streams and connection are closed lets a
                        // later intent for the same ad download again.
                        if (null != downloadingIds) {
                            downloadingIds.remove(ad.uuid);
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Rebuilds notification 4000 from the shared builder. max -1 means failure and makes the
     * notification dismissible; progress >= max with max not 0 means done, showing install text
     * and a broadcast PendingIntent to DownloadReceiver; anything else is an ongoing download.
     * ad.creative.images must have at least one entry, whose URL goes to HttpUtil.loadBitmap with
     * ad_cache under the internal cache directory.
     */
    public static void updateNotification(DownloadService downloadService, int progress, int max,
                                          boolean indeterminate, AdInfo ad) {
        if (!AdManager.check(ad)) {
            return;
        }
        String appName = ad.creative.material.title;
        File cacheDir = new File(downloadService.getBaseContext().getCacheDir(), "ad_cache");
        downloadService.notificationBuilder.setContentTitle(appName)
                .setLargeIcon(HttpUtil.loadBitmap(ad.creative.images.get(0).imageUrl, cacheDir))
                .setProgress(max, progress, indeterminate);
        if (max == -1) {
            downloadService.notificationBuilder.setContentText(downloadService
                    .getString(R.string.ad_notification_download_failed)).setOngoing(false);
        } else {
            // For example, (100, 100) counts as done while (20, 100) is still in progress; a max
            // of 0 never counts as done.
            if (progress >= max && max != 0) {
                downloadService.notificationBuilder.setContentText(downloadService
                        .getString(R.string.ad_notification_install)).setOngoing(false).setAutoCancel(true);
                // Set pending intent
                Intent intent = new Intent(downloadService.getBaseContext(), DownloadReceiver.class);
                intent.setAction("com.pelridex.sdk.install");
                intent.putExtra("slotId", ad.slotId);
                intent.putExtra("uuid", ad.uuid);
                intent.putExtra("filePath", ad.filePath);
                intent.putExtra("downloadUrl", ad.creative.material.downloadUrl);
                intent.putExtra("extraInfo", ad.extraInfo);
                // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent for
                // the same action and receiver, so only the latest completed ad's extras are
                // delivered.
                PendingIntent contentIntent = PendingIntent.getBroadcast(downloadService.getBaseContext(), 0,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);
                downloadService.notificationBuilder.setContentIntent(contentIntent);
            } else {
                downloadService.notificationBuilder.setContentText(downloadService
                        .getString(R.string.ad_notification_download)).setOngoing(true);
            }
        }
        downloadService.notificationManager.notify(4000, downloadService.notificationBuilder.build());
    }

    public static NotificationManager getNotificationManager(DownloadService downloadService) {
        return downloadService.notificationManager;
    }

    /**
     * Returns the live shared map rather than a copy, so changes made through it affect the
     * duplicate-download check.
     */
    public static ConcurrentHashMap getDownloadingIds() {
        return downloadingIds;
    }

    /**
     * Sends to the service's current resultReceiver, which is the one from the most recently
     * handled intent.
     */
    public static void sendProgress(DownloadService downloadService, int resultCode, long currBytes, long totalBytes,
                                    String fileName, String appName) {
        sendProgress(downloadService.resultReceiver, resultCode, currBytes, totalBytes, fileName, appName);
    }

    /**
     * The Bundle keys must match those DownloadResultReceiver reads, and a null receiver makes
     * this a no-op.
     */
    private static void sendProgress(ResultReceiver receiver, int resultCode, long currBytes, long totalBytes,
                                     String fileName, String appName) {
        if (null == receiver) {
            return;
        }

        Bundle resultData = new Bundle();
        resultData.putLong("currBytes", currBytes);
        resultData.putLong("totalBytes", totalBytes);
        resultData.putString("fileName", fileName);
        resultData.putString("appName", appName);

        receiver.send(resultCode, resultData);
    }

    /**
     * Callbacks fed by DownloadResultReceiver from the service's result codes.
     */
    public interface DownloadListener {
        void onStart(long totalBytes, String fileName, String appName);

        void onProgress(long currBytes, long totalBytes);

        void onComplete(long totalBytes, String fileName, String appName);

        void onError(String fileName, String appName);
    }

    public static class DownloadResultReceiver extends ResultReceiver {

        private DownloadListener listener;

        /**
         * The handler decides which thread onReceiveResult runs on; with a null handler it runs on
         * the sending thread.
         */
        public DownloadResultReceiver(Handler handler, DownloadListener listener) {
            super(handler);
            this.listener = listener;
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            if (null == listener) {
                return;
            }
            // A null bundle yields zero byte counts and empty names instead of failing.
            long currBytes = null == resultData ? 0 : resultData.getLong("currBytes");
            long totalBytes = null == resultData ? 0 : resultData.getLong("totalBytes");
            String fileName = null == resultData ? "" : resultData.getString("fileName");
            String appName = null == resultData ? "" : resultData.getString("appName");
            if (resultCode == 4001) {
                listener.onStart(totalBytes, fileName, appName);
            } else if (resultCode == 4004) {
                listener.onProgress(currBytes, totalBytes);
            } else if (resultCode == 4002) {
                listener.onComplete(totalBytes, fileName, appName);
            } else {
                // Any code not matched above, including the 4003 failure code, becomes onError.
                listener.onError(fileName, appName);
            }
        }
    }
}
