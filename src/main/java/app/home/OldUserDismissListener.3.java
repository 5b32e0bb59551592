package app.home;

import android.view.View;

/**
 * Closes the old-user dialog without retrying the login.
 */
public class OldUserDismissListener implements View.OnClickListener {
    private final WeixinLoginObserver observer;

    public OldUserDismissListener(WeixinLoginObserver observer) {
        this.observer = observer;
    }

    @Override public void onClick(View v) {
        observer.controller.dialog.dismiss();
    }
}
