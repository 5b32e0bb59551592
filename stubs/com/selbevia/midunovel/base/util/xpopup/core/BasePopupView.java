/* Stand-in for XPopup's BasePopupView (renamed copy in the Fox SDK, not served by any registry): a full-window view added to the activity's content. */
package com.selbevia.midunovel.base.util.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selbevia.midunovel.base.util.xpopup.interfaces.XPopupCallback;

public abstract class BasePopupView extends FrameLayout {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public XPopupCallback popupCallback;
    private boolean shown;
    private View contentView;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout put inside the popup; 0 for none. */
    public int getImplLayoutId() {
        return 0;
    }

    public View getPopupContentView() {
        return contentView;
    }

    protected void setPopupContentView(View view) {
        contentView = view;
        addView(view);
    }

    public BasePopupView show() {
        if (shown || !(getContext() instanceof Activity)) {
            return this;
        }
        if (contentView == null) {
            if (getImplLayoutId() != 0) {
                setPopupContentView(LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false));
            } else {
                setPopupContentView(new FrameLayout(getContext()));
            }
        }
        if (hasShadowBg) {
            setBackgroundColor(Color.parseColor("#7F000000"));
        }
        setClickable(true);
        setOnClickListener(v -> {
            if (dismissOnTouchOutside) {
                dismiss();
            }
        });
        setFocusableInTouchMode(true);
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shown = true;
        requestFocus();
        onShow();
        if (popupCallback != null) {
            popupCallback.onShow();
        }
        return this;
    }

    public void dismiss() {
        if (!shown) {
            return;
        }
        shown = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
        if (popupCallback != null) {
            popupCallback.onDismiss();
        }
    }

    public boolean isShow() {
        return shown;
    }

    public boolean isDismiss() {
        return !shown;
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && shown && dismissOnBackPressed) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
