/*
 * Click handler that only dismisses a dialog; each constructor sets exactly one of the two owners
 * and leaves the other field null.
 */
package app.home;

import android.view.View;

/**
 * Closes the deleted-user dialog without retrying the login, for WxLoginHelper's TokenLoginCallback
 * or HomeController's WeixinLoginObserver.
 */
public class DelUserDismissListener implements View.OnClickListener {
  public final TokenLoginCallback callback;
  private final WeixinLoginObserver observer;

  public DelUserDismissListener(TokenLoginCallback callback) {
    this.callback = callback;
    this.observer = null;
  }

  public DelUserDismissListener(WeixinLoginObserver observer) {
    this.callback = null;
    this.observer = observer;
  }

  @Override
  public void onClick(View v) {
    // The observer is checked first, so an instance built from a WeixinLoginObserver closes that
    // controller's dialog and never touches the callback path.
    if (observer != null) {
      observer.controller.dialog.dismiss();
      return;
    }
    callback.helper.dialog.dismiss();
  }
}
