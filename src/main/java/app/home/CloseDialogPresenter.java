package app.home;

import android.content.Context;
import android.view.View;

import app.databinding.ActivityCloseDialogBinding;
import app.home.nav.RefreshActions;

/**
 * Buttons of the leave-the-app dialog: staying closes the dialog, leaving confirms the exit.
 */
public class CloseDialogPresenter {
    public RefreshActions navigator;

    public CloseDialogPresenter(Context context, RefreshActions navigator, ActivityCloseDialogBinding binding) {
        this.navigator = navigator;
    }

    public void onStayClick(View view) {
        navigator.showRefresh();
    }

    public void onExitClick(View view) {
        navigator.hideRefresh();
    }
}
