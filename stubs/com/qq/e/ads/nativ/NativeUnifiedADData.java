/* Stand-in for the GDT (Tencent) ad SDK class NativeUnifiedADData (not served by any registry): members the project calls only. */
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
    void resume();

    void destroy();
}
