/*
 * Confirm button of the old-user dialog: resends the stored WeChat code with reg set, which
 * requests REG_GUEST, and then closes the dialog.
 */
package app.home;

import android.view.View;

public class OldUserRegisterListener implements View.OnClickListener {
    public final LoginResultCallback callback;

    public OldUserRegisterListener(LoginResultCallback loginResultCallback) {
        callback = loginResultCallback;
    }

    @Override
    public void onClick(View view) {
        callback.viewModel.requestWechatLogin(callback.wechatCode, true, false);
        callback.viewModel.dialog.dismiss();
    }
}
