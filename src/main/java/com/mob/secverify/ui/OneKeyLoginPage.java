/*
 * Shows the one-key login screen: it installs the login layout, obtains an access code and exposes
 * its masked phone number through getFakeNumber. The code comes from CoreManager's cache when
 * still fresh, or from AccessCodeProvider behind the shared progress dialog. User actions from the
 * layout arrive through the OneKeyLoginListener methods: customizeLogin exchanges the stored code
 * for a login token via CtccOAuthManager, while cancel, back key, left event and other-login
 * report a failure to callback and finish the page. onViewCreated styles the window, sets
 * orientation, adds the layout and then fetches the code, and refresh reruns it. onDestroy drops
 * both callbacks, notifies actionNotifier and dismisses the shared progress dialog.
 */
package com.mob.secverify.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.core.CoreManager;
import com.mob.secverify.core.LoginViewRegistry;
import com.mob.secverify.datatype.AccessCode;
import com.mob.secverify.datatype.LoginToken;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.log.VerifyLog;
import com.mob.secverify.login.OneKeyLoginListener;
import com.mob.secverify.login.impl.AccessCodeProvider;
import com.mob.secverify.login.impl.ctcc.CtccOAuthManager;
import com.mob.secverify.login.impl.ctcc.CtccLoginConfig;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.mob.secverify.ui.component.OneKeyLoginLayout;
import com.mob.secverify.ui.component.PopupDialog;
import com.mob.tools.utils.ResHelper;

import java.util.List;

@Deprecated
public class OneKeyLoginPage extends BasePage implements OneKeyLoginListener {

	private static final String TAG = "OneKeyLoginPage";

	/**
	 * Receives the final token or failure; nulled in onDestroy, and every use checks for null, so
	 * results arriving after destruction are not passed on.
	 */
	private InternalCallback<LoginToken> callback;

	public OneKeyLoginLayout oneKeyLoginLayout;
	private UiSettings settings;
	/**
	 * Defaults to true and is only overridden when a non-null login config is passed; when true,
	 * customizeLogin dismisses the dialog and finishes after the token result.
	 */
	private boolean isFinish = true;
	/**
	 * Tracks the access-code request that is current; its onFailure compares itself to this field
	 * to ignore requests replaced by refresh or nulled by onDestroy.
	 */
	private InternalCallback<AccessCode> internalCallback;
	/**
	 * Set by updateUI and used both as the input to requestLoginToken and as the source of the
	 * masked number.
	 */
	private AccessCode accessCode;

	private CtccOAuthManager.ActionNotifier actionNotifier;

	public OneKeyLoginPage(CtccLoginConfig loginRequest, boolean isFinish,
						   InternalCallback<LoginToken> callback, CtccOAuthManager.ActionNotifier notifier) {
		if (loginRequest != null) {
			this.isFinish = isFinish;
		}
		this.callback = callback;
		this.actionNotifier = notifier;
	}

	private void addView() {
		oneKeyLoginLayout = new OneKeyLoginLayout(activity.getApplicationContext(), this);
		activity.setContentView(oneKeyLoginLayout);
	}

	/**
	 * Both branches end in updateUI; only the remote branch shows the progress dialog, which is
	 * dismissed on either result.
	 */
	private void getAccessToken() {
		AccessCode accessCode = CoreManager.getInstance().getAccessCode();
		long now = System.currentTimeMillis();
		// A cached code is reused only while its expiry is later than 30 seconds after now. For
		// example, with expiry at t and now at t-20s, it is refreshed.
		if (null != accessCode && accessCode.getExpireAt() > now + 30 * 1000) {
			VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", TAG, "getAccessToken", "Use cached access token.");
			updateUI(accessCode);
		} else {
			VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", TAG, "getAccessToken", "Get access token from operator.");
			CommonProgressDialog.showProgressDialog(getContext());
			internalCallback = new InternalCallback<AccessCode>() {
				@Override
				public void onSuccess(AccessCode accessCode) {
					CommonProgressDialog.dismissProgressDialog();
					updateUI(accessCode);
				}

				@Override
				public void onFailure(final VerifyException e) {
					// A superseded or destroyed request shows no popup and leaves the dialog
					// alone.
					if (internalCallback != this) {
						return;
					}
					CommonProgressDialog.dismissProgressDialog();
					String message = e.getMessage();
					String bt1 = getContext().getResources().getString(ResHelper.getStringRes(getContext(), "sec_verify_text_popup_dialog_confirm"));
					// Confirming the error popup forwards the original exception to callback and
					// closes the page, so the failure is reported only after the user acknowledges
					// it.
					View.OnClickListener onClickListener1 = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (callback != null) {
								callback.onFailure(e);
							}
							finish();
						}
					};
					final PopupDialog errorPop = PopupDialog.create(getContext(), null, message, bt1, onClickListener1, null, null, false, false, false);
					errorPop.show();
				}
			};
			AccessCodeProvider.getInstance().requestAccessCode(internalCallback);
		}

	}

	/**
	 * Only stores the code; the layout reads the number through getFakeNumber.
	 */
	private void updateUI(AccessCode accessCode) {
		this.accessCode = accessCode;
	}

	@Override
	public void cancelLogin() {
		if (callback != null) {
			callback.onFailure(new VerifyException(6119998, "User cancel grant"));
		}
		finish();
	}

	@Override
	public void customizeLogin() {
		// The cached code is cleared before the exchange, so a later getAccessToken asks the
		// operator again instead of reusing this one.
		CoreManager.getInstance().setAccessCode((AccessCode) null);
		CommonProgressDialog.showProgressDialog(activity);
		CtccOAuthManager.getInstance().requestLoginToken(accessCode, new InternalCallback<LoginToken>() {
			@Override
			public void onSuccess(LoginToken result) {
				if (callback != null) {
					callback.onSuccess(result);
				}
				// When isFinish is false, the progress dialog and the page both stay up after the
				// result.
				if (isFinish) {
					CommonProgressDialog.dismissProgressDialog();
					finish();
				}
			}

			@Override
			public void onFailure(VerifyException e) {
				if (callback != null) {
					callback.onFailure(e);
				}
				if (isFinish) {
					CommonProgressDialog.dismissProgressDialog();
					finish();
				}
			}
		});
	}

	@Override
	public void doOtherLogin() {
		if (callback != null) {
			callback.onFailure(new VerifyException(6119999, "User request other login"));
		}
		finish();
	}

	@Override
	public int getContentViewId() {
		return ResHelper.getLayoutRes(getContext(), "sec_verify_page_one_key_login");
	}

	@Override
	public String getFakeNumber() {
		// Returns an empty string until an access code has been stored.
		return accessCode != null ? accessCode.getSecurityPhone() : "";
	}

	@Override
	public void getTitleStyle(TitleStyle titleStyle) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Both orientations rebuild the page through refresh.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			refresh();
		} else {
			refresh();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Callbacks are cleared before anything else so late token or access-code results are no
		// longer delivered.
		this.callback = null;
		this.internalCallback = null;
		VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", TAG, "onDestroy", "OneKeyLoginPage onDestroy.");

		if (this.actionNotifier != null) {
			this.actionNotifier.onPageFinished();
		}
		CommonProgressDialog.dismissProgressDialog();
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		// Only key-up of back cancels; all other events, including back key-down, go to the base
		// class.
		if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
			cancelLogin();
			return true;
		}
		return super.onKeyEvent(keyCode, event);
	}

	@Override
	public boolean onLeftEvent() {
		cancelLogin();
		return true;
	}

	@Override
	public void onViewCreated() {
		int sdkInt = Build.VERSION.SDK_INT;
		settings = CoreManager.getInstance().getUiSettings();
		if (settings != null && settings.isImmersiveTheme()) {
			// On Lollipop and later the content draws under a transparent status bar; on M and
			// later with black status text, the flags are replaced by fullscreen plus light status
			// bar, which drops LAYOUT_STABLE.
			if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
				activity.getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
				if (settings.isImmersiveStatusTextColorBlack()) {
					if (sdkInt >= Build.VERSION_CODES.M) {
						activity.getWindow().getDecorView().setSystemUiVisibility(
								View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
					}
				}
			}
		}
		// Exactly API 26 leaves orientation unspecified; every other level is locked to portrait.
		if (sdkInt == Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		addView();
		getAccessToken();
	}

	@Override
	public InternalCallback<VerifyResult> getCallback() {
		// Results go through the LoginToken callback instead, so no VerifyResult callback is
		// offered.
		return null;
	}

	public void refresh() {
		// Each registered view is detached from its old parent so a new layout can attach it
		// again, since Android rejects adding a view that still has a parent; onViewCreated then
		// rebuilds the layout and repeats the access-code lookup.
		List<View> views = LoginViewRegistry.getInstance().getViews();
		if (views != null && !views.isEmpty()) {
			for (View view : views) {
				final ViewGroup parent = (ViewGroup) view.getParent();
				if (parent != null) {
					parent.removeView(view);
				}
			}
		}
		onViewCreated();
	}
}
