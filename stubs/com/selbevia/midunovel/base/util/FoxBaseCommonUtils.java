/* Stand-in for the Fox SDK's FoxBaseCommonUtils (not served by any registry): members the SDK and the app call. */
package com.selbevia.midunovel.base.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.selbevia.midunovel.base.FoxBaseSDK;

import java.io.File;
import java.util.Collection;

public class FoxBaseCommonUtils {
    private static final String CHANNEL_ID = "fox_download";

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static String getAppKey() {
        return FoxBaseSDK.getAppKey();
    }

    public static String getAppSecret() {
        return FoxBaseSDK.getAppSecret();
    }

    /** The device id sent with requests: the Android id (no permission needed), or null. */
    public static String getIMEI() {
        Context context = FoxBaseSDK.getContext();
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The device md sent with requests: the md5 of the device id. */
    public static String getMD() {
        String id = getIMEI();
        return FoxBaseEncryptUtils.encryptMD5ToString(id == null ? "" : id).toLowerCase();
    }

    public static String sha1(String data) {
        return FoxBaseEncryptUtils.hex("SHA-1", data).toLowerCase();
    }

    /** Download funnel check (1 open page, 2 download, 3 downloaded, 4 install, 5 demo app): to the SDK log only. */
    public static void postDataCheck(int step, String slotId) {
        FoxBaseLogger.jLog().d("postDataCheck——>" + step + " slot " + slotId);
    }

    /** The folder downloads of the given kind go to, in the app's external (or internal) files. */
    public static String getDownLoadPath(String kind) {
        Context context = FoxBaseSDK.getContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "fox_" + kind);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The file in the download folder of that kind, or null when it is not there. */
    public static File checkFileExit(String kind, String fileName) {
        File file = new File(getDownLoadPath(kind), fileName);
        return file.exists() ? file : null;
    }

    /** Shows (or updates) notification number {@code id}: progress below 100, else a tap opens the APK or the app. */
    public static void showChannelNewNotification(Context context, String id, String title, String content, String packageName,
                                                  int progress, File file, String tuiaId, int icon) {
        if (context == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setOnlyAlertOnce(true)
                .setAutoCancel(progress >= 100);
        if (progress < 100) {
            builder.setProgress(100, progress, false);
        } else {
            Intent intent = null;
            if (file != null && file.exists()) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(FoxBaseAppUtil.fileUri(context, file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else if (!isEmpty(packageName)) {
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            }
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
                builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, flags | PendingIntent.FLAG_UPDATE_CURRENT));
            }
        }
        nm.notify(notificationId(id), builder.build());
    }

    public static void cancelNotify(Context context, String id) {
        if (context == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(notificationId(id));
        }
    }

    private static int notificationId(String id) {
        try {
            return 0x70780000 + Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0x70780000;
        }
    }
}
