/* Stand-in for the Fox SDK's FoxNativeInfoHolder (not served by any registry), read off the copy's FoxNativeInfoHolderImpl. */
package com.selbevia.midunovel.view.holder;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.view.FoxListener;

public interface FoxNativeInfoHolder {
    interface LoadInfoAdListener extends FoxListener {
        void infoAdSuccess(FoxInfoAd ad);

        void onError(String message);
    }

    void setConfigInfo(String appKey, String appSecret);

    void loadInfoAd(int slotId, @NonNull LoadInfoAdListener listener);

    void loadInfoAd(int slotId, String userId, @NonNull LoadInfoAdListener listener);

    void loadInfoAd(Activity activity, int slotId, @NonNull LoadInfoAdListener listener);

    void loadInfoAd(Activity activity, int slotId, String userId, @NonNull LoadInfoAdListener listener);

    void destroy();
}
