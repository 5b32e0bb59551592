/*
 * Shows one app-wide, non-cancelable progress spinner whose square side is a fifth of the device
 * width in portrait terms. showProgressDialog dismisses any earlier instance before creating a new
 * one, and dismissProgressDialog always clears the static reference. At most one dialog is tracked
 * at a time, and the back key also dismisses it.
 */
package com.mob.secverify.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.mob.tools.utils.ResHelper;

public class CommonProgressDialog extends Dialog {


	public CommonProgressDialog(Context context) {
		super(context, ResHelper.getStyleRes(context, "Dialog_Common"));
		this.context = context;
	}

	public CommonProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Exceptions from dismiss are swallowed, and the finally block nulls the reference even if
	 * dismiss throws.
	 */
	public static void dismissProgressDialog() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
		} finally {
			dialog = null;
		}
	}

	/**
	 * Shared by all callers, so a dismiss from one flow closes a spinner shown by another.
	 */
	private static CommonProgressDialog dialog;

	private WindowManager windowManager;
	private Context context;

	/**
	 * 获取设备的宽度（px)
	 */
	private int getDeviceWidth(Context context) {
		if (windowManager == null) {
			windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		}
		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		// Landscape returns heightPixels, so the result is the portrait width: metrics of
		// 2340x1080 in landscape give 1080.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			return outMetrics.widthPixels;
		} else {
			return outMetrics.heightPixels;
		}
	}

	public static void showProgressDialog(Context context) {
		dismissProgressDialog();
		dialog = new CommonProgressDialog(context);
		dialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setCancelable(false);
		setCanceledOnTouchOutside(false);

		int width = getDeviceWidth(context);
		// For example, a width of 1080 gives a 216 px square content view.
		int widthPx = (int) (width * 0.2);
		setContentView(getLayoutInflater().inflate(ResHelper.getLayoutRes(context, "sec_verify_common_progress_dialog"), null),
				new RelativeLayout.LayoutParams(widthPx, widthPx));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Goes through the static helper so the shared reference is also cleared, even though
			// the dialog itself is set non-cancelable.
			dismissProgressDialog();
		}
		return super.onKeyDown(keyCode, event);
	}
}
