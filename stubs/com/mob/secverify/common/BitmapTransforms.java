/* Stand-in for SecVerify's common.BitmapTransforms (not served by any registry): members the project calls only. */
package com.mob.secverify.common;

import android.text.TextUtils;

import com.mob.secverify.datatype.AccessCode;
import com.mob.secverify.login.impl.cache.CacheOAuthManager;

public class BitmapTransforms {
    /** True when the code's phone differs from the phone the cache manager holds. */
    public static boolean isChanged(AccessCode accessCode) {
        return accessCode == null
                || !TextUtils.equals(accessCode.getSecurityPhone(), CacheOAuthManager.getInstance().getCachedPhone());
    }
}
