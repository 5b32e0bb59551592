/*
 * Handles the confirm button of the old-user dialog by resending the same WeChat code with a
 * REG_GUEST confirmation, then dismissing that dialog.
 */
package app.home;

import android.view.View;

public class RegGuestListener implements View.OnClickListener {
    public final TokenLoginObserver observer;

    public RegGuestListener(TokenLoginObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(View view) {
        observer.viewModel.loginWithWeChatCode(observer.code, true, false);
        observer.viewModel.dialog.dismiss();
    }
}
