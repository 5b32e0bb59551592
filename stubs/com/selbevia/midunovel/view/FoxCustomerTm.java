/* Stand-in for the Fox SDK's FoxCustomerTm (not served by any registry). The ad network is not contacted: loadAd answers with a
 * local ad description for the slot whose landing page is the SDK's activity page for that slot; openFoxActivity shows a page
 * in the copy's FoxActivity, whose close comes back as onAdActivityClose. */
package com.selbevia.midunovel.view;

import android.content.Context;

import com.selbevia.midunovel.base.util.FoxBaseCommonUtils;
import com.selbevia.midunovel.base.util.FoxBaseLogger;
import com.selbevia.midunovel.base.util.FoxBaseSPUtils;
import com.selbevia.midunovel.view.video.FoxListenerObserver;
import com.selbevia.midunovel.view.video.utils.FoxListenerManager;

import org.json.JSONObject;

import java.util.UUID;

public class FoxCustomerTm implements FoxListenerObserver {
    private static final String TAG = "FoxCustomerTm";
    private Context mContext;
    private FoxNsTmListener mListener;
    private final String mKey = UUID.randomUUID().toString();
    private int mSlotId;
    private boolean exposed;
    private boolean clicked;

    public FoxCustomerTm(Context context) {
        mContext = context;
        FoxListenerManager.getInstance().registrationObserver(mKey, this);
    }

    public void setAdListener(FoxNsTmListener listener) {
        mListener = listener;
    }

    public void loadAd(int slotId) {
        mSlotId = slotId;
        exposed = false;
        clicked = false;
        if (mListener == null) {
            return;
        }
        if (slotId <= 0) {
            mListener.onFailedToReceiveAd();
            return;
        }
        try {
            JSONObject ad = new JSONObject();
            String appKey = FoxBaseCommonUtils.getAppKey();
            ad.put("activityUrl", BuildConfig.HOST_ACTIVITY + "/activity?adslotId=" + slotId
                    + (FoxBaseCommonUtils.isEmpty(appKey) ? "" : "&appKey=" + appKey));
            ad.put("extTitle", "");
            ad.put("extDesc", "");
            mListener.onReceiveAd(ad.toString());
        } catch (Exception e) {
            mListener.onFailedToReceiveAd();
        }
    }

    public void adExposed() {
        if (!exposed) {
            exposed = true;
            FoxBaseLogger.jLog().d(TAG + "——>adExposed slot " + mSlotId);
        }
    }

    public void adClicked() {
        if (!clicked) {
            clicked = true;
            FoxBaseLogger.jLog().d(TAG + "——>adClicked slot " + mSlotId);
        }
    }

    public void openFoxActivity(String url) {
        if (mContext == null || FoxBaseCommonUtils.isEmpty(url)) {
            return;
        }
        FoxBaseSPUtils.getInstance().setString(mKey, "" + mSlotId);
        FoxActivity.starActivity(mContext, mKey, url, 2);
    }

    @Override
    public void update(String action, Object extrData) {
        if (mListener != null && action != null && action.contains("key_ad_clos")) {
            mListener.onAdActivityClose(extrData instanceof String ? (String) extrData : "");
        }
    }

    public void destroy() {
        FoxListenerManager.getInstance().unregistrationObserver(mKey, this);
        mListener = null;
        mContext = null;
    }
}
