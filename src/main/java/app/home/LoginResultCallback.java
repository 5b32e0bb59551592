/*
 * Handles the answer to LoginViewModel's WeChat login and writes its results back into that view
 * model. The old-user and deleted-user outcomes open a dialog from the dialog_delete_user layout
 * that the user cannot cancel. The two dialogs show different tips and get different button
 * listeners; each listener holds this callback, so it can reach the view model and the original
 * code. Success stores the token, clears the cached account data, starts the push id upload and
 * moves on. The other outcomes only end the busy state.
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

public class LoginResultCallback extends ResultObserver {
    public final LoginViewModel viewModel;
    /**
     * Kept so the dialog buttons can resend the same authorization code.
     */
    public final String wechatCode;

    public LoginResultCallback(LoginViewModel viewModel, String wechatCode) {
        this.viewModel = viewModel;
        this.wechatCode = wechatCode;
    }

    @Override
    public void onDelUser() {
        // 已注销用户
        viewModel.dialog = new AlertDialog.Builder(viewModel.context, R.style.AlertDialogStyle).create();
        // The dialog view is inflated with no parent, so its root layout params are not applied.
        LayoutInflater inflater = LayoutInflater.from(viewModel.context);
        View view = inflater.inflate(R.layout.dialog_delete_user, null);
        TextView tips = view.findViewById(R.id.tips);
        tips.setText(R.string.del_user_tips);
        Button btnDismiss = view.findViewById(R.id.cancel);
        Button btnConfirm = view.findViewById(R.id.confirm);
        // The dialog is shown first and its content is replaced afterwards, so the custom view
        // takes the place of the default AlertDialog layout. setCancelable(false) makes the
        // buttons the only way to close it.
        viewModel.dialog.show();
        viewModel.dialog.setCancelable(false);
        viewModel.dialog.setContentView(view);
        btnDismiss.setOnClickListener(new DeletedUserDismissListener(this));
        btnConfirm.setOnClickListener(new DeletedUserCloseRegListener(this));
        // The window is made 320 dp wide, converted to pixels for this screen, and as tall as its
        // content needs; this is set after show() so the window already exists.
        viewModel.dialog.getWindow().setLayout(ScreenUtil.dp2px(viewModel.context, 320f), ViewGroup.LayoutParams.WRAP_CONTENT);

        // The dialog now waits for the user, so the progress indicator is hidden and any further
        // request starts from a button.
        viewModel.loading = false;
        viewModel.progressVisibility.set(View.GONE);
    }

    @Override
    public void onDoubleLogin() {
        // 重复登陆
        viewModel.loading = false;
        viewModel.progressVisibility.set(View.GONE);
    }

    @Override
    public void onError(String msg, int errorCode) {
        // 登陆错误
        Toast.makeText(viewModel.context, msg, Toast.LENGTH_SHORT).show();
        // A toast shows the server's message, and then the busy state ends like in the other
        // outcomes.
        viewModel.loading = false;
        viewModel.progressVisibility.set(View.GONE);
    }

    @Override
    public void onErrorToken() {
        // 不处理token错误
        viewModel.loading = false;
        viewModel.progressVisibility.set(View.GONE);
    }

    @Override
    public void onOldUser() {
        viewModel.dialog = new AlertDialog.Builder(viewModel.context, R.style.AlertDialogStyle).create();

        LayoutInflater inflater = LayoutInflater.from(viewModel.context);
        View view = inflater.inflate(R.layout.dialog_delete_user, null);

        TextView tips = view.findViewById(R.id.tips);
        tips.setText(R.string.old_user_tips);

        Button btnDismiss = view.findViewById(R.id.cancel);
        Button btnConfirm = view.findViewById(R.id.confirm);

        viewModel.dialog.show();
        viewModel.dialog.setCancelable(false);
        viewModel.dialog.setContentView(view);

        // Cancel only closes the dialog. Confirm resends the code with reg set, which requests
        // REG_GUEST.
        btnDismiss.setOnClickListener(new OldUserDismissListener(this));
        btnConfirm.setOnClickListener(new OldUserRegisterListener(this));

        viewModel.dialog.getWindow().setLayout(ScreenUtil.dp2px(viewModel.context, 320f), ViewGroup.LayoutParams.WRAP_CONTENT);

        viewModel.loading = false;
        viewModel.progressVisibility.set(View.GONE);
    }

    @Override
    public void onSuccess(BaseEntity result) {
        TokenEntity info = (TokenEntity) result.getData();

        // The login token is saved with both flags false, while the guest registration in
        // LoginViewModel saves its token with the first flag true.
        Prefs.saveToken(viewModel.context, info.getToken(), false, false);
        viewModel.fetchPushRegistrationId();
        // The cached user and WdAct are set to null once the new token is stored, so nothing from
        // the earlier session stays cached.
        AccountManager.getInstance(viewModel.context.getApplicationContext()).setUser(null);
        AccountManager.getInstance(viewModel.context.getApplicationContext()).setWdAct(null);

        viewModel.loading = false;
        // Only loading is cleared on this path before the navigator moves to the sign-done step.
        viewModel.navigator.showSignDone();
    }
}
