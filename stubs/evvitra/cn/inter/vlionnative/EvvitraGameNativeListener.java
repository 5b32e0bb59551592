/* Stand-in for the evvitra ad SDK class EvvitraGameNativeListener (not served by any registry): members the project calls only. */
package evvitra.cn.inter.vlionnative;

import android.view.View;

public interface EvvitraGameNativeListener {
    void onNativeRequestSuccess(String adId, View view);

    void onNativeRequestFailed(String adId, int code, String msg);

    void onNativeShowSuccess(String adId);

    void onNativeShowFailed(String adId, int code, String msg);

    void onNativeClicked(String adId);
}
