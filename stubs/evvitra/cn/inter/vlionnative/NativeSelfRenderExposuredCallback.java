/* Stand-in for the evvitra ad SDK class NativeSelfRenderExposuredCallback (not served by any registry): members the project calls only. */
package evvitra.cn.inter.vlionnative;

import android.view.View;
import android.view.ViewGroup;

public interface NativeSelfRenderExposuredCallback {
    void onNativeExposured(ViewGroup container, View clickView);
}
