/*
 * Cancel button of the deleted-user dialog: closes it without sending a request, so login stays
 * stopped.
 */
package app.home;

import android.view.View;

public class DeletedUserDismissListener implements View.OnClickListener{
    public final LoginResultCallback callback;

    public DeletedUserDismissListener(LoginResultCallback loginResultCallback) {
        callback = loginResultCallback;
    }

    @Override
    public void onClick(View view) {
        callback.viewModel.dialog.dismiss();
    }
}
