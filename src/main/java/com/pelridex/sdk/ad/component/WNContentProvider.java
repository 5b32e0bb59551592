/*
 * Exposes one operation through ContentProvider.call: the method method_cache_reward_video_ad
 * passes the AdHolder in its extras to AdManager.cacheAd. query, insert, update, delete and
 * getType are stubs that return null or 0. The static call helper lets a caller invoke a method on
 * any provider URI and always get a non-null Bundle back.
 */
package com.pelridex.sdk.ad.component;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.pelridex.sdk.ad.AdManager;
import com.pelridex.sdk.ad.model.AdHolder;

public class WNContentProvider extends ContentProvider {

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The method name is matched ignoring case, and extras must then hold a serialized
        // AdHolder under "ad"; the method always returns null.
        if ("method_cache_reward_video_ad".equalsIgnoreCase(method)) {
            // 缓存视频广告
            AdManager.cacheAd((AdHolder) extras.getSerializable("ad"));
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String
            sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Prefers an unstable client, so the caller is not killed if the provider's process dies, and
     * falls back to ContentResolver.call when none is acquired. Any exception or null reply
     * becomes an empty Bundle.
     */
    public static Bundle call(ContentResolver contentResolver, Uri uri, String method, String arg, Bundle extras) {
        Bundle bundle = null;
        ContentProviderClient contentProviderClient = null;
        int currentVersion = Build.VERSION.SDK_INT;
        try {
            contentProviderClient = contentResolver.acquireUnstableContentProviderClient(uri);

            if (contentProviderClient != null) {
                bundle = contentProviderClient.call(method, arg, extras);
            } else {
                bundle = contentResolver.call(uri, method, arg, extras);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bundle = null;
        } finally {
            if (contentProviderClient != null) {
                try {
                    // ContentProviderClient.close exists from API 24; older versions release the
                    // client instead.
                    if (currentVersion >= Build.VERSION_CODES.N) {
                        contentProviderClient.close();
                    } else {
                        contentProviderClient.release();
                    }
                } catch (Exception e) { }
            }
        }
        if (null == bundle) {
            bundle = new Bundle();
        }
        return bundle;
    }
}
