/* Stand-in for XPopup's XPopupCallback (renamed copy in the Fox SDK, not served by any registry). */
package com.selbevia.midunovel.base.util.xpopup.interfaces;

public interface XPopupCallback {
    void onShow();

    void onDismiss();
}
