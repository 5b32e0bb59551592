/* Stand-in for the WN ad SDK's ApkUtil (not served by any registry): members the project calls only. */
package com.pelridex.sdk.ad.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class ApkUtil {
    /** The authority WNFileProvider is declared with in the manifest. */
    public static String fileProviderAuthority(Context context) {
        return context.getPackageName() + ".wn.fileprovider";
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the system installer for the APK at filePath. */
    public static void install(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, fileProviderAuthority(context), file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
