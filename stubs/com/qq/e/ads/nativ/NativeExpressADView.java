/* Stand-in for the GDT (Tencent) ad SDK class NativeExpressADView (not served by any registry): members the project calls only. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }
}
