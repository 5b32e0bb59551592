/* Stand-in for JsBridge's CallBackFunction (renamed copy in the Fox SDK, not served by any registry). */
package com.selbevia.midunovel.nativead.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
