/*
 * Confirm button of the deleted-user dialog: resends the kept login code with force set, then
 * dismisses the controller's dialog.
 */
package app.home;

import android.view.View;

public class DelUserConfirmListener implements View.OnClickListener {

    private final WeixinLoginObserver observer;

    public DelUserConfirmListener(WeixinLoginObserver observer) {
        this.observer = observer;
    }
    @Override public void onClick(View v) {
        observer.controller.loginWithWeixin(observer.code, false, true);
        observer.controller.dialog.dismiss();
    }
}
