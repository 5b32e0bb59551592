/*
 * Confirm button of the deleted-user dialog: resends the same WeChat code with regConfirm set,
 * which requests CLOSE_REG, and then closes the dialog.
 */
package app.home;

import android.view.View;

public class DeletedUserCloseRegListener implements View.OnClickListener{
    public final LoginResultCallback callback;

    public DeletedUserCloseRegListener(LoginResultCallback loginResultCallback) {
        callback = loginResultCallback;
    }

    @Override
    public void onClick(View view) {
        callback.viewModel.requestWechatLogin(callback.wechatCode, false, true);
        callback.viewModel.dialog.dismiss();
    }
}
