package app.home;

import android.view.View;

/**
 * Closes the deleted-user dialog without retrying the login.
 */
public class DismissDelUserListener implements View.OnClickListener {
    public final TokenLoginObserver observer;

    public DismissDelUserListener(TokenLoginObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(View view) {
        observer.viewModel.dialog.dismiss();
    }
}
