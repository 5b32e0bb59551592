/* Stand-in for the Fox SDK's DefaultCallBackFunction (not served by any registry): a callback that ignores the answer. */
package com.selbevia.midunovel.nativead.jsbridgeimpl.impl;

import com.selbevia.midunovel.nativead.jsbridge.CallBackFunction;

public class DefaultCallBackFunction implements CallBackFunction {
    @Override
    public void onCallBack(String data) {
    }
}
