/* Stand-in base for the Fox SDK's ad dialogs (not served by any registry): a full-screen popup holding one web view. */
package com.selbevia.midunovel.nativead;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selbevia.midunovel.base.util.xpopup.impl.FullScreenPopupView;

class AdWebPopup extends FullScreenPopupView {
    protected final AdWebView webView;

    AdWebPopup(Context context, AdWebView webView) {
        super(context);
        this.webView = webView;
        FrameLayout holder = new FrameLayout(context);
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            holder.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        setPopupContentView(holder);
    }
}
