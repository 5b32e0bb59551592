/*
 * Confirms the old-user prompt by resending the same WeChat code as a guest registration
 * (REG_GUEST), then dismisses the helper's dialog.
 */
package app.home;

import android.view.View;

public class OldUserRegGuestListener implements View.OnClickListener {
  public final TokenLoginCallback callback;

  public OldUserRegGuestListener(TokenLoginCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(View v) {
    callback.helper.loginByWxCode(callback.url, true, false);
    callback.helper.dialog.dismiss();
  }
}
