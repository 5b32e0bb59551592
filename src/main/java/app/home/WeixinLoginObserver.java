/*
 * Handles the reply to a login made with a code. Success stores the token, registers push, clears
 * the cached user and withdraw data, and refreshes without a spinner. Old-user and deleted-user
 * replies show the same non-cancelable confirm layout with different text, stored in
 * controller.dialog, and their confirm buttons resend the kept code with merge or force set.
 * Errors show the server message as a toast, and other replies are ignored.
 */
package app.home;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class WeixinLoginObserver extends ResultObserver {
    public final HomeController controller;
    public final String code;


    public WeixinLoginObserver(HomeController controller, String code) {
        this.controller = controller;
        this.code = code;
    }

    @Override public void onSuccess(BaseEntity result) {
        TokenEntity tokenEntity = (TokenEntity) result.getData();
        // The token is saved before refresh so that refresh finds it and takes the logged-in path.
        // Clearing the AccountManager caches makes it reload the new user and account.
        Prefs.saveToken(controller.context, tokenEntity.getToken(), false, true);
        controller.registerPush();
        AccountManager.getInstance(controller.context.getApplicationContext()).setUser(null);
        AccountManager.getInstance(controller.context.getApplicationContext()).setWdAct(null);
        controller.refresh(false);
    }

    @Override public void onOldUser() {
        // Stored on the controller so the confirm listeners can dismiss it.
        controller.dialog = new AlertDialog.Builder(controller.context, R.style.NobackgroundDialog).create();
        AlertDialog dialog = controller.dialog;
        View layout = LayoutInflater.from(controller.context).inflate(R.layout.dialog_del_user, null);
        TextView title = (TextView) layout.findViewById(R.id.tv_dialog_title);
        title.setText(R.string.old_user_tip);
        Button dismiss = (Button) layout.findViewById(R.id.btn_dialog_dismiss);
        Button connect = (Button) layout.findViewById(R.id.btn_dialog_connect);

        // show comes before setContentView because AlertDialog builds its own content when first
        // shown, and setting the layout afterwards replaces it. The 320dp width is likewise
        // applied to the window once it is shown.
        dialog.show();
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        dismiss.setOnClickListener(new OldUserDismissListener(this));
        // Confirm resends the login with merge set.
        connect.setOnClickListener(new OldUserConfirmListener(this));
        dialog.getWindow()
                .setLayout(ScreenUtil.dp2px(controller.context, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override public void onDelUser() {
        controller.dialog = new AlertDialog.Builder(controller.context, R.style.NobackgroundDialog).create();
        AlertDialog dialog = controller.dialog;
        View layout = LayoutInflater.from(controller.context).inflate(R.layout.dialog_del_user, null);
        TextView title = (TextView) layout.findViewById(R.id.tv_dialog_title);
        title.setText(R.string.del_user_tip);
        Button dismiss = (Button) layout.findViewById(R.id.btn_dialog_dismiss);
        Button connect = (Button) layout.findViewById(R.id.btn_dialog_connect);

        dialog.show();
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        dismiss.setOnClickListener(new DelUserDismissListener(this));
        // Confirm resends the login with force set.
        connect.setOnClickListener(new DelUserConfirmListener(this));
        dialog.getWindow()
                .setLayout(ScreenUtil.dp2px(controller.context, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override public void onDoubleLogin() {
    }

    @Override public void onError(String msg, int code) {
        Toast.makeText(controller.context, msg, Toast.LENGTH_SHORT)
                .show();
    }

    @Override public void onErrorToken() {
    }
}
