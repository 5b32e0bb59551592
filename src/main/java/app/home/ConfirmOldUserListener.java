/*
 * Confirm action of the old-user dialog: retries the login with the same code, sending confirm
 * REG_GUEST, then dismisses the dialog.
 */
package app.home;

import android.view.View;

public class ConfirmOldUserListener implements View.OnClickListener {
    public final LoginCallback callback;

    public ConfirmOldUserListener(LoginCallback cb) {
        this.callback = cb;
    }

    @Override
    public void onClick(View view) {
        callback.page.loginWithCode(callback.wxCode, true, false);
        callback.page.alertDialog.dismiss();
    }
}
