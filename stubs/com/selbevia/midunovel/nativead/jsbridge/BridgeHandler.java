/* Stand-in for JsBridge's BridgeHandler (renamed copy in the Fox SDK, not served by any registry). */
package com.selbevia.midunovel.nativead.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
