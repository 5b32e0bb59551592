package app.home;

import android.view.View;

/**
 * Closes the old-user dialog without sending another login request, for LoginViewModel's
 * LoginResultCallback or HomeController's WeixinLoginObserver.
 */
public class OldUserDismissListener implements View.OnClickListener{
    public final LoginResultCallback callback;
    private final WeixinLoginObserver observer;

    public OldUserDismissListener(LoginResultCallback loginResultCallback) {
        callback = loginResultCallback;
        observer = null;
    }

    public OldUserDismissListener(WeixinLoginObserver observer) {
        callback = null;
        this.observer = observer;
    }

    @Override
    public void onClick(View view) {
        if (observer != null) {
            observer.controller.dialog.dismiss();
            return;
        }
        callback.viewModel.dialog.dismiss();
    }
}
