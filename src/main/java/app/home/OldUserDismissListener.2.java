package app.home;

import android.view.View;

public class OldUserDismissListener implements View.OnClickListener {
  public final TokenLoginCallback callback;

  public OldUserDismissListener(TokenLoginCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(View v) {
    callback.helper.dialog.dismiss();
  }
}
