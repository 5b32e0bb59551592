/*
 * Receives the result of a login that WxLoginPage.loginWithCode starts with a WeChat code, and
 * updates that page. On success it stores the token, sends the push id, clears cached user and
 * withdrawal data, and hands the token to the web page's JavaScript. For an old or deleted account
 * it shows a confirm dialog whose buttons either dismiss it or retry loginWithCode with the same
 * code and a confirmation flag. Every outcome clears page.loginBusy and hides the progress
 * indicator.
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

public class LoginCallback extends ResultObserver {
    public final WxLoginPage page;
    /**
     * Kept so the dialog's confirm button can retry the login with the same authorization code.
     */
    public final String wxCode;

    public LoginCallback(WxLoginPage page, String code) {
        this.page = page;
        this.wxCode = code;
    }

    // 加载登录成功
    private void notifyLoginSuccess(TokenEntity entity) {
        // Calls the page's global callback_loginSuccess function and passes the token as a
        // single-quoted string argument.
        page.webViewHolder.webView.loadUrl("javascript:callback_loginSuccess" + "('" + entity.getToken() + "')");
    }

    @Override
    public void onDelUser() {
        // The dialog is stored on the page because both listeners close it through
        // page.alertDialog, and a new dialog replaces any earlier reference.
        page.alertDialog = new AlertDialog.Builder(
                page.context, R.style.Dialog
        ).create();
        View dialogView = LayoutInflater.from(page.context).inflate(R.layout.dialog_confirm, null);
        ((TextView) dialogView.findViewById(R.id.txt_title)).setText(R.string.txt_bind_tips);
        Button btnContinue = (Button) dialogView.findViewById(R.id.btn_continue);
        Button btnSure = (Button) dialogView.findViewById(R.id.btn_sure);
        // show() runs first, so the window exists when the custom view and the 320 dp width are
        // applied to it below.
        page.alertDialog.show();
        // Not cancelable, so back presses and outside taps cannot close it and only the two
        // buttons can.
        page.alertDialog.setCancelable(false);
        page.alertDialog.setContentView(dialogView);
        // Continue only dismisses the dialog. Sure retries loginWithCode with needStatus true,
        // which sends confirm CLOSE_REG.
        btnContinue.setOnClickListener(new DismissDelUserListener(this));
        btnSure.setOnClickListener(new ConfirmDelUserListener(this));
        page.alertDialog.getWindow().setLayout(ScreenUtil.dp2px(page.context, 320.0f), ViewGroup.LayoutParams.WRAP_CONTENT);

        page.loginBusy = false;

        // 失败
        page.progressVisibility.set(View.GONE);
    }

    @Override
    public void onDoubleLogin() {
        // A double-login result only resets the busy flag and the spinner, and shows no message.
        page.loginBusy = false;

        // 取消
        page.progressVisibility.set(View.GONE);
    }

    @Override
    public void onError(String msg, int code) {
        // The message is shown as received. The code argument is not used.
        Toast.makeText(page.context, msg, Toast.LENGTH_SHORT).show();

        page.loginBusy = false;

        // 失败
        page.progressVisibility.set(View.GONE);
    }

    @Override
    public void onErrorToken() {
        page.loginBusy = false;

        // 失败
        page.progressVisibility.set(View.GONE);
    }

    @Override
    public void onOldUser() {// 显示确定按钮
        page.alertDialog = new AlertDialog.Builder(
                page.context, R.style.Dialog
        ).create();
        View dialogView = LayoutInflater.from(page.context).inflate(R.layout.dialog_confirm, null);
        ((TextView) dialogView.findViewById(R.id.txt_title)).setText(R.string.txt_bind_tips1);
        Button btnContinue = (Button) dialogView.findViewById(R.id.btn_continue);
        Button btnSure = (Button) dialogView.findViewById(R.id.btn_sure);
        page.alertDialog.show();
        page.alertDialog.setCancelable(false);
        page.alertDialog.setContentView(dialogView);
        // Continue only dismisses the dialog. Sure retries with showMerge true, which sends
        // confirm REG_GUEST.
        btnContinue.setOnClickListener(new DismissOldUserListener(this));
        btnSure.setOnClickListener(new ConfirmOldUserListener(this));
        page.alertDialog.getWindow().setLayout(ScreenUtil.dp2px(page.context, 320.0f), ViewGroup.LayoutParams.WRAP_CONTENT);

        page.loginBusy = false;

        // 失败
        page.progressVisibility.set(View.GONE);
    }

    @Override
    public void onSuccess(BaseEntity data) {
        TokenEntity entity = (TokenEntity) data.getData();
        String token = entity.getToken();
        Prefs.saveToken(page.context, token, false, false);

        // Fetches the push registration id asynchronously and, when it is non-null, sends it
        // through removeUser.
        page.loadPushId();
        // Clears the cached user and withdrawal-activity data, so nothing cached before this login
        // remains.
        AccountManager.getInstance(page.context.getApplicationContext()).setUser(null);
        AccountManager.getInstance(page.context.getApplicationContext()).setWdAct(null);

        page.loginBusy = false;

        // Queued on uiHandler, so the script runs in a later message on that handler's thread
        // instead of inside this callback.
        page.uiHandler.post(() -> notifyLoginSuccess(entity));

        page.progressVisibility.set(View.GONE);
    }
}
