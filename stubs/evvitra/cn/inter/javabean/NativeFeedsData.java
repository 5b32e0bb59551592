/* Stand-in for the evvitra ad SDK class NativeFeedsData (not served by any registry): members the project calls only. */
package evvitra.cn.inter.javabean;

import android.view.View;

import evvitra.cn.inter.vlionnative.NativeExposuredCallback;
import evvitra.cn.inter.vlionnative.NativeSelfRenderExposuredCallback;

/** A native ad handed to the app: its view, and the call that reports it seen. */
public class NativeFeedsData extends BaseData<NativeFeeds> {
    private transient View nativeView;
    private transient NativeExposuredCallback exposuredCallback;
    private transient NativeSelfRenderExposuredCallback selfRenderExposuredCallback;
    private String icon;

    public View getNativeView() {
        return nativeView;
    }

    public void setNativeView(View nativeView) {
        this.nativeView = nativeView;
    }

    public void setNativeExposuredCallback(NativeExposuredCallback callback) {
        this.exposuredCallback = callback;
    }

    public void setNativeSelfRenderExposuredCallback(NativeSelfRenderExposuredCallback callback) {
        this.selfRenderExposuredCallback = callback;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /** Called by the app once the native view is on screen. */
    public void onExposured() {
        if (exposuredCallback != null) {
            exposuredCallback.onNativeExposured();
        }
    }
}
