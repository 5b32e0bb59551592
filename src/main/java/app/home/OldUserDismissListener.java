package app.home;

import android.view.View;

/**
 * Closes the old-user dialog without sending another login request, for the login screen
 * (LoginResultCallback) or the task page helper (TokenLoginCallback).
 */
public class OldUserDismissListener implements View.OnClickListener{
    public final LoginResultCallback callback;
    public final TokenLoginCallback tokenCallback;

    public OldUserDismissListener(LoginResultCallback loginResultCallback) {
        callback = loginResultCallback;
        tokenCallback = null;
    }

    public OldUserDismissListener(TokenLoginCallback callback) {
        this.callback = null;
        this.tokenCallback = callback;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.viewModel.dialog.dismiss();
        } else {
            tokenCallback.helper.dialog.dismiss();
        }
    }
}
