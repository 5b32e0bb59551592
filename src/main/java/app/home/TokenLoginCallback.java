/*
 * Receives the reply to a WeChat code login started by WxLoginHelper.loginByWxCode and writes the
 * outcome back into that helper. On success it stores the token, re-registers the push id, clears
 * cached account data and tells the web page. Old-user and deleted-user replies open a
 * non-cancelable dialog whose second button resends the code with a confirmation flag. Every
 * outcome clears the helper's busy flag and hides its progress indicator.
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
import app.common.Prefs;
import app.common.ScreenUtil;
import app.data.remote.AccountManager;
import app.home.observer.ResultObserver;

import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.TokenEntity;

public class TokenLoginCallback extends ResultObserver {
  public final WxLoginHelper helper;

  /**
   * Holds the auth code the login was sent with, so a dialog button can resend that same code with
   * a confirmation.
   */
  public final String url;

  public TokenLoginCallback(WxLoginHelper helper, String url) {
    this.helper = helper;
    this.url = url;
  }

  @Override
  public void onSuccess(BaseEntity result) {
    TokenEntity entity = (TokenEntity) result.getData();
    Prefs.saveToken(helper.context, entity.getToken(), false, false);
    helper.registerPushId();
    // User and WdAct are dropped so AccountManager holds nothing from the session before this
    // token.
    AccountManager.getInstance(helper.context.getApplicationContext()).setUser(null);
    AccountManager.getInstance(helper.context.getApplicationContext()).setWdAct(null);
    helper.busy = false;
    // Already on the main thread through observeOn; posting defers the page call to a later
    // message. Example: token "abc" runs javascript:callback_loginSuccess('abc') in the WebView.
    helper.mainHandler.post(() -> callLoginSuccess(entity));
    helper.progressVisibility.set(View.GONE);
  }

  private void callLoginSuccess(TokenEntity entity) {
    helper.webBinding.webView.loadUrl("javascript:callback_loginSuccess('" + entity.getToken() + "')");
  }

  @Override
  public void onError(String error, int code) {
    Toast.makeText(helper.context, error, Toast.LENGTH_SHORT).show();
    helper.busy = false;
    helper.progressVisibility.set(View.GONE);
  }

  @Override
  public void onDoubleLogin() {
    helper.busy = false;
    helper.progressVisibility.set(View.GONE);
  }

  @Override
  public void onOldUser() {
    // The new dialog replaces helper.dialog, which is the one the button listeners dismiss.
    helper.dialog = new AlertDialog.Builder(helper.context, R.style.Dialog).create();
    View contentView =
        LayoutInflater.from(helper.context).inflate(R.layout.dialog_package_theme, null);
    ((TextView) contentView.findViewById(R.id.dialog_digest))
        .setText(R.string.follow_old_user);
    Button takePhotoBtn = contentView.findViewById(R.id.take_photo);
    Button pickPhotoBtn = contentView.findViewById(R.id.pick_photo);
    // setContentView follows show() because AlertDialog installs its own layout when first shown,
    // which would replace a view set earlier.
    helper.dialog.show();
    helper.dialog.setCancelable(false);
    helper.dialog.setContentView(contentView);

    // take_photo only closes the dialog; pick_photo resends the code as a guest registration.
    takePhotoBtn.setOnClickListener(new DelUserDismissListener(this));
    pickPhotoBtn.setOnClickListener(new OldUserRegGuestListener(this));
    // Width becomes 320 dp converted to pixels; height wraps the content.
    helper.dialog.getWindow().setLayout(ScreenUtil.dp2px(helper.context, 320), ViewGroup.LayoutParams.WRAP_CONTENT);

    helper.busy = false;
    helper.progressVisibility.set(View.GONE);
  }

  @Override
  public void onDelUser() {
    helper.dialog = new AlertDialog.Builder(helper.context, R.style.Dialog).create();
    View contentView =
        LayoutInflater.from(helper.context).inflate(R.layout.dialog_package_theme, null);
    ((TextView) contentView.findViewById(R.id.dialog_digest))
        .setText(R.string.follow_del_user);
    Button takePhotoBtn = contentView.findViewById(R.id.take_photo);
    Button pickPhotoBtn = contentView.findViewById(R.id.pick_photo);
    helper.dialog.show();
    helper.dialog.setCancelable(false);
    helper.dialog.setContentView(contentView);

    takePhotoBtn.setOnClickListener(new DelUserDismissListener(this));
    // Here pick_photo resends the code with CLOSE_REG instead of REG_GUEST.
    pickPhotoBtn.setOnClickListener(new DelUserCloseRegListener(this));
    helper.dialog.getWindow().setLayout(ScreenUtil.dp2px(helper.context, 320), ViewGroup.LayoutParams.WRAP_CONTENT);

    helper.busy = false;
    helper.progressVisibility.set(View.GONE);
  }

  @Override
  public void onErrorToken() {
    helper.busy = false;
    helper.progressVisibility.set(View.GONE);
  }
}
