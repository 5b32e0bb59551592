/*
 * Retries the WeChat login with the same auth code and the CLOSE_REG confirmation, then dismisses
 * the helper's current dialog.
 */
package app.home;

import android.view.View;

public class DelUserCloseRegListener implements View.OnClickListener {
  public final TokenLoginCallback callback;

  public DelUserCloseRegListener(TokenLoginCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(View v) {
    callback.helper.loginByWxCode(callback.url, false, true);
    callback.helper.dialog.dismiss();
  }
}
