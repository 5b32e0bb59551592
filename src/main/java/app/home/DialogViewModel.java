/*
 * Backs a simple dialog with observable title, message and confirm text, and forwards a close tap
 * to the close listener's back call.
 */
package app.home;

import android.view.View;

import androidx.databinding.ObservableField;

import app.home.nav.CloseListener;

/**
 * Dialog ViewModel
 */
public class DialogViewModel {
    public CloseListener navigator;
    public ObservableField<String> title;
    public ObservableField<String> message;
    public ObservableField<String> confirmText;

    public DialogViewModel(CloseListener navigator, String title, String msg, String confirmTxt, int type) {
        this.navigator = navigator;
        // The observable fields must exist before the set calls below, which would otherwise hit
        // null fields.
        initFields();
        this.title.set(title);
        this.message.set(msg);
        this.confirmText.set(confirmTxt);
    }

    public final void initFields() {
        title = new ObservableField<>();
        message = new ObservableField<>();
        confirmText = new ObservableField<>();
    }

    public void onClose(View view) {
        navigator.back();
    }
}
