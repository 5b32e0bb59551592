package app.home;

import android.view.View;

/**
 * Closes the old-user dialog without sending another login request.
 */
public class OldUserDismissListener implements View.OnClickListener{
    public final LoginResultCallback callback;

    public OldUserDismissListener(LoginResultCallback loginResultCallback) {
        callback = loginResultCallback;
    }

    @Override
    public void onClick(View view) {
        callback.viewModel.dialog.dismiss();
    }
}
