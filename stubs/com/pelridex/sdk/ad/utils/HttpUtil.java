/* Stand-in for the WN ad SDK's HttpUtil (not served by any registry): members the project calls only. Files are
 * cached under a name made from the URL; images are shown through Glide. */
package com.pelridex.sdk.ad.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class HttpUtil {

    /** The file a URL is cached in: its MD5 in hex, inside cacheDir. */
    public static String getCachePath(File cacheDir, String url) {
        return new File(cacheDir, md5(url == null ? "" : url)).getAbsolutePath();
    }

    /** Shows the cached copy if there is one, else the URL. */
    public static void loadImage(String url, File cacheDir, ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        File cached = new File(getCachePath(cacheDir, url));
        if (cached.exists()) {
            Glide.with(imageView).load(cached).into(imageView);
        } else {
            Glide.with(imageView).load(url).into(imageView);
        }
    }

    /** Off the main thread: the cached copy, fetched into the cache first if missing; null on failure. */
    public static Bitmap loadBitmap(String url, File cacheDir) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File cached = new File(getCachePath(cacheDir, url));
        if (!cached.exists() && !fetch(url, cached)) {
            return null;
        }
        return BitmapFactory.decodeFile(cached.getAbsolutePath());
    }

    private static boolean fetch(String url, File target) {
        HttpURLConnection conn = null;
        File tmp = new File(target.getPath() + ".tmp");
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8 * 1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            }
            return tmp.renameTo(target);
        } catch (Exception e) {
            return false;
        } finally {
            tmp.delete();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(s.hashCode());
        }
    }
}
