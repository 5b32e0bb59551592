/* Stand-in for the Fox SDK's FoxTextLinkHolder (not served by any registry), read off the copy's FoxTextLinkHolderImpl. */
package com.selbevia.midunovel.view.interfaces;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.view.FoxListener;
import com.selbevia.midunovel.view.holder.FoxTextLintAd;

public interface FoxTextLinkHolder {
    interface LoadInfoAdListener extends FoxListener {
        void infoAdSuccess(FoxTextLintAd ad);

        void onError(String message);
    }

    void setConfigInfo(String appKey, String appSecret);

    void loadInfoAd(int slotId, @NonNull LoadInfoAdListener listener);

    void loadInfoAd(int slotId, String userId, @NonNull LoadInfoAdListener listener);

    void loadInfoAd(Activity activity, int slotId, @NonNull LoadInfoAdListener listener);

    void loadInfoAd(Activity activity, int slotId, String userId, @NonNull LoadInfoAdListener listener);

    void destroy();
}
