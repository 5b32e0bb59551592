/*
 * Handles the confirm button of the delete-user dialog by resending the same WeChat code with a
 * CLOSE_REG confirmation, then dismissing that dialog.
 */
package app.home;

import android.view.View;

public class CloseRegListener implements View.OnClickListener {
    public final TokenLoginObserver observer;

    public CloseRegListener(TokenLoginObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(View view) {
        observer.viewModel.loginWithWeChatCode(observer.code, false, true);
        observer.viewModel.dialog.dismiss();
    }
}
