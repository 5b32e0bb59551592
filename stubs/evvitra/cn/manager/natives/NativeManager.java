/* Stand-in for the evvitra ad SDK class NativeManager (not served by any registry): members the project calls only. */
package evvitra.cn.manager.natives;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;

/**
 * Native (feed) ads. No ad network is built in: a request hands back, posted on the main thread, a
 * plain empty placeholder view; when the app reports it seen the ad reports shown and exposed.
 */
public class NativeManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private int imageWidth;
    private int imageHeight;
    private EvvitraNativeViewListener<NativeFeedsData> listener;

    public static NativeManager initNative() {
        return new NativeManager();
    }

    public NativeManager setImageAcceptedSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
        return this;
    }

    public NativeManager showNativeScene(Activity activity, String slotId, EvvitraNativeViewListener<NativeFeedsData> listener) {
        this.listener = listener;
        main.post(() -> {
            if (this.listener == null || activity == null) {
                return;
            }
            FrameLayout placeholder = new FrameLayout(activity);
            placeholder.setLayoutParams(new ViewGroup.LayoutParams(
                    imageWidth > 0 ? imageWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                    imageHeight > 0 ? imageHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
            NativeFeedsData data = new NativeFeedsData();
            data.setNativeView(placeholder);
            data.setNativeExposuredCallback(() -> main.post(() -> {
                if (this.listener != null) {
                    this.listener.onNativeShowSuccess(slotId);
                    this.listener.onNativeExposure(slotId);
                }
            }));
            this.listener.onNativeRequestSuccess(slotId, data);
        });
        return this;
    }

    public void onDestroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
    }
}
