/* Stand-in for the vivo push SDK's UPSTurnCallback (not served by any registry): members the project calls only. */
package com.vivo.push.ups;

public interface UPSTurnCallback {
    void onResult(CodeResult result);
}
