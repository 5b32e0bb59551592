package app.home;

import android.view.View;

/**
 * Closes the deleted-user dialog without retrying the login.
 */
public class DelUserDismissListener implements View.OnClickListener {
    private final WeixinLoginObserver observer;

    public DelUserDismissListener(WeixinLoginObserver observer) {
        this.observer = observer;
    }

    @Override public void onClick(View v) {
        observer.controller.dialog.dismiss();
    }
}
