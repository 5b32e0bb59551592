/* Stand-in for the Fox SDK's AdRewardDialog (not served by any registry): the reward page popup with a back button. */
package com.selbevia.midunovel.nativead;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdRewardDialog extends AdWebPopup {
    private final TextView back;
    private boolean prepareShow;

    public AdRewardDialog(Activity activity, AdWebView webView) {
        super(activity, webView);
        back = new TextView(activity);
        back.setText("<");
        back.setTextSize(20);
        back.setTextColor(0xFF333333);
        back.setPadding(24, 12, 24, 12);
        back.setVisibility(View.GONE);
        back.setOnClickListener(v -> dismiss());
        ((FrameLayout) getPopupContentView()).addView(back, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    public View getBack() {
        return back;
    }

    public void setPrepareShow(boolean prepareShow) {
        this.prepareShow = prepareShow;
    }
}
