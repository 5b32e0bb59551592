package app.home;

import android.view.View;

public class DismissDelUserListener implements View.OnClickListener {
    public final LoginCallback callback;

    public DismissDelUserListener(LoginCallback cb) {
        this.callback = cb;
    }

    @Override
    public void onClick(View view) {
        callback.page.alertDialog.dismiss();
    }
}
