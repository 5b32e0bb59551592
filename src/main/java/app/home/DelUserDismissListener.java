package app.home;

import android.view.View;

public class DelUserDismissListener implements View.OnClickListener {
  public final TokenLoginCallback callback;

  public DelUserDismissListener(TokenLoginCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(View v) {
    callback.helper.dialog.dismiss();
  }
}
