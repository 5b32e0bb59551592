/*
 * Receives the result of one WeChat login request and updates the view model from it. On success
 * it stores the new token and clears the cached user and setWdAct data. It then marks WeChat as
 * bound and leaves guest mode, and starts the push-ID upload and a user-info reload. The
 * delete-user and old-user cases each open a non-cancelable confirm dialog. That dialog's positive
 * button resends the kept code with a confirmation flag.
 */
package app.home;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.TokenEntity;

import app.common.Prefs;
import app.common.ScreenUtil;
import app.data.remote.AccountManager;
import app.home.observer.ResultObserver;

public class TokenLoginObserver extends ResultObserver {
    public final WxLoginViewModel viewModel;
    /**
     * The authorization code this login was sent with, kept so either confirm dialog can resend
     * it.
     */
    public final String code;

    public TokenLoginObserver(WxLoginViewModel viewModel, String code) {
        this.viewModel = viewModel;
        this.code = code;
    }

    @Override
    public void onSuccess(BaseEntity entity) {
        // The cast assumes a login response carries a TokenEntity; other data would throw
        // ClassCastException here.
        TokenEntity result = (TokenEntity) entity.getData();
        Prefs.saveToken(viewModel.context, result.getToken(), false, false);
        viewModel.fetchPushRegistrationId();

        // Both are cleared because they belong to the session the new token replaces; loadUserInfo
        // at the end sets the user again when it succeeds.
        AccountManager.getInstance(viewModel.context.getApplicationContext()).setUser(null);
        AccountManager.getInstance(viewModel.context.getApplicationContext()).setWdAct(null);

        // These flags are set at once for the UI, but loadUserInfo overwrites them from the
        // server's user record when it returns.
        viewModel.wxBound = true;
        viewModel.guestStatusText.set(viewModel.context.getResources().getString(R.string.text_paired));
        viewModel.guestMode = false;
        viewModel.loadUserInfo();
    }

    @Override
    public void onErrorToken() {
    }

    @Override
    public void onError(String message, int statusCode) {
        Toast.makeText(viewModel.context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDelUser() {
        // Each call builds a new dialog and stores it in viewModel.dialog, which the button
        // listeners later dismiss. setContentView comes after show so the custom view replaces the
        // content AlertDialog sets up when first shown.
        viewModel.dialog = new AlertDialog.Builder(viewModel.context, R.style.dialog).create();
        View dialogView = LayoutInflater.from(viewModel.context).inflate(R.layout.dialog_layout, null);
        TextView description = (TextView) dialogView.findViewById(R.id.txt_dialog_confirm);
        description.setText(R.string.text_delete_user);
        Button no = (Button) dialogView.findViewById(R.id.btn_dialog_negative);
        Button yes = (Button) dialogView.findViewById(R.id.btn_dialog_positive);
        viewModel.dialog.show();
        // Not cancelable, so the user has to choose one of the two buttons.
        viewModel.dialog.setCancelable(false);
        viewModel.dialog.setContentView(dialogView);
        no.setOnClickListener(new DismissDelUserListener(this));
        yes.setOnClickListener(new CloseRegListener(this));

        Window window = viewModel.dialog.getWindow();
        // The window exists only after show; its width is 320dp converted to pixels and its height
        // wraps the content.
        window.setLayout(ScreenUtil.dp2px(viewModel.context, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDoubleLogin() {
        viewModel.navigator.onShareDialogDone();
    }

    @Override
    public void onOldUser() {
        // Built the same way as in onDelUser, but with the old-user text, and its positive button
        // sends REG_GUEST instead of CLOSE_REG.
        viewModel.dialog = new AlertDialog.Builder(viewModel.context, R.style.dialog).create();
        View dialogView = LayoutInflater.from(viewModel.context).inflate(R.layout.dialog_layout, null);
        TextView description = (TextView) dialogView.findViewById(R.id.txt_dialog_confirm);
        description.setText(R.string.text_is_old_user);
        Button no = (Button) dialogView.findViewById(R.id.btn_dialog_negative);
        Button yes = (Button) dialogView.findViewById(R.id.btn_dialog_positive);
        viewModel.dialog.show();
        viewModel.dialog.setCancelable(false);
        viewModel.dialog.setContentView(dialogView);
        no.setOnClickListener(new DismissOldUserListener(this));
        yes.setOnClickListener(new RegGuestListener(this));

        Window window = viewModel.dialog.getWindow();
        window.setLayout(ScreenUtil.dp2px(viewModel.context, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
