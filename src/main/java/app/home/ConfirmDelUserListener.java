/*
 * Confirm action of the deleted-user dialog: retries the login with the same code, sending confirm
 * CLOSE_REG, then dismisses the dialog.
 */
package app.home;

import android.view.View;

public class ConfirmDelUserListener implements View.OnClickListener {
    public final LoginCallback callback;

    public ConfirmDelUserListener(LoginCallback cb) {
        this.callback = cb;
    }

    @Override
    public void onClick(View view) {
        callback.page.loginWithCode(callback.wxCode, false, true);
        callback.page.alertDialog.dismiss();
    }
}
