/*
 * Cancel button of the old-user dialog for three kinds of owner. Each constructor sets exactly one
 * reference and leaves the other two null. onClick checks the WeixinLoginObserver first, then the
 * TokenLoginCallback, and falls back to the LoginResultCallback, closing that owner's dialog.
 */
package app.home;

import android.view.View;

/**
 * Closes the old-user dialog without sending another login request, for LoginViewModel's
 * LoginResultCallback, WxLoginHelper's TokenLoginCallback or HomeController's WeixinLoginObserver.
 */
public class OldUserDismissListener implements View.OnClickListener{
    public final LoginResultCallback callback;
    public final TokenLoginCallback tokenCallback;
    private final WeixinLoginObserver observer;

    public OldUserDismissListener(LoginResultCallback loginResultCallback) {
        callback = loginResultCallback;
        tokenCallback = null;
        observer = null;
    }

    public OldUserDismissListener(TokenLoginCallback callback) {
        this.callback = null;
        this.tokenCallback = callback;
        this.observer = null;
    }

    public OldUserDismissListener(WeixinLoginObserver observer) {
        callback = null;
        tokenCallback = null;
        this.observer = observer;
    }

    @Override
    public void onClick(View view) {
        // The fallback dereferences callback, which is non-null only when the LoginResultCallback
        // constructor was used.
        if (observer != null) {
            observer.controller.dialog.dismiss();
            return;
        }
        if (tokenCallback != null) {
            tokenCallback.helper.dialog.dismiss();
            return;
        }
        callback.viewModel.dialog.dismiss();
    }
}
