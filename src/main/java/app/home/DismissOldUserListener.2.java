package app.home;

import android.view.View;

/**
 * Closes the old-user dialog without retrying the login.
 */
public class DismissOldUserListener implements View.OnClickListener {
    public final TokenLoginObserver observer;

    public DismissOldUserListener(TokenLoginObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(View view) {
        observer.viewModel.dialog.dismiss();
    }
}
