/* Stand-in for the evvitra ad SDK class EvvitraDrawViewListener (not served by any registry): members the project calls only. */
package evvitra.cn.inter.draw;

import android.view.View;

import java.util.List;

import evvitra.cn.inter.javabean.NativeDrawAd;

public interface EvvitraDrawViewListener {
    void onDrawExpressAdLoad(String adId, List<NativeDrawAd> ads);

    void onDrawRequestSuccess(String adId, View view);

    void onDrawShowSuccess(String adId);

    void onDrawClicked(String adId);
}
