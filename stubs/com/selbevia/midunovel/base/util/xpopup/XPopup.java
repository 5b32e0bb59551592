/* Stand-in for XPopup's XPopup.Builder (renamed copy in the Fox SDK, not served by any registry). */
package com.selbevia.midunovel.base.util.xpopup;

import android.content.Context;

import com.selbevia.midunovel.base.util.xpopup.core.BasePopupView;
import com.selbevia.midunovel.base.util.xpopup.interfaces.XPopupCallback;

public class XPopup {
    public static class Builder {
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;
        private boolean hasShadowBg = true;
        private boolean requestFocus = true;
        private XPopupCallback callback;

        public Builder(Context context) {
        }

        public Builder dismissOnBackPressed(boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        /** Dismissing on a click inside is not done by these popups; kept for the call chain. */
        public Builder autoDismiss(boolean value) {
            return this;
        }

        /** Drag-to-dismiss is not done by these popups; kept for the call chain. */
        public Builder enableDrag(boolean value) {
            return this;
        }

        public Builder hasShadowBg(boolean value) {
            hasShadowBg = value;
            return this;
        }

        public Builder isRequestFocus(boolean value) {
            requestFocus = value;
            return this;
        }

        /** The soft input is never opened by these popups; kept for the call chain. */
        public Builder autoOpenSoftInput(boolean value) {
            return this;
        }

        /** These popups do not move with the keyboard; kept for the call chain. */
        public Builder moveUpToKeyboard(boolean value) {
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            this.callback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.dismissOnBackPressed = dismissOnBackPressed;
            popup.dismissOnTouchOutside = dismissOnTouchOutside;
            popup.hasShadowBg = hasShadowBg;
            popup.setFocusable(requestFocus);
            popup.popupCallback = callback;
            return popup;
        }
    }
}
