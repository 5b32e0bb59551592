package app.home;

import android.view.View;

/**
 * Closes the old-user dialog without retrying the login, for the H5 page (LoginCallback) or the
 * settings screen (TokenLoginObserver).
 */
public class DismissOldUserListener implements View.OnClickListener {
    public final LoginCallback callback;
    public final TokenLoginObserver observer;

    public DismissOldUserListener(LoginCallback cb) {
        this.callback = cb;
        this.observer = null;
    }

    public DismissOldUserListener(TokenLoginObserver observer) {
        this.callback = null;
        this.observer = observer;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.page.alertDialog.dismiss();
        } else {
            observer.viewModel.dialog.dismiss();
        }
    }
}
