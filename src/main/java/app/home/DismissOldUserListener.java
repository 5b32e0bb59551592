package app.home;

import android.view.View;

public class DismissOldUserListener implements View.OnClickListener {
    public final LoginCallback callback;

    public DismissOldUserListener(LoginCallback cb) {
        this.callback = cb;
    }

    @Override
    public void onClick(View view) {
        callback.page.alertDialog.dismiss();
    }
}
