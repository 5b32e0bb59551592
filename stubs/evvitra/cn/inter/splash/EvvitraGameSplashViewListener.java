/* Stand-in for the evvitra ad SDK class EvvitraGameSplashViewListener (not served by any registry): members the project calls only. */
package evvitra.cn.inter.splash;

import android.view.View;

public interface EvvitraGameSplashViewListener extends EvvitraSplashViewListener {
    void onSplashRequestSuccess(String adId, View view);

    void onSplashToActivity(String adId);
}
