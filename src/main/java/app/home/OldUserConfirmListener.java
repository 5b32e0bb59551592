/*
 * Confirm button of the old-user dialog: resends the kept login code with merge set, then
 * dismisses the controller's dialog.
 */
package app.home;

import android.view.View;

public class OldUserConfirmListener implements View.OnClickListener {

    private final WeixinLoginObserver observer;

    public OldUserConfirmListener(WeixinLoginObserver observer) {
        this.observer = observer;
    }

    @Override public void onClick(View v) {
        observer.controller.loginWithWeixin(observer.code, true, false);
        observer.controller.dialog.dismiss();
    }
}
