/* Stand-in for XPopup's FullScreenPopupView (renamed copy in the Fox SDK, not served by any registry): content fills the window. */
package com.selbevia.midunovel.base.util.xpopup.impl;

import android.content.Context;
import android.view.View;

import com.selbevia.midunovel.base.util.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {
    public FullScreenPopupView(Context context) {
        super(context);
        hasShadowBg = false;
        dismissOnTouchOutside = false;
    }

    @Override
    protected void setPopupContentView(View view) {
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.setPopupContentView(view);
    }
}
