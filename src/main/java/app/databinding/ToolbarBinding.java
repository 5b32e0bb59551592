/*
 * Abstract binding that keeps the close ImageButton and a bindable TitleBarData, which a subclass
 * applies through setData.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.home.TitleBarData;

public abstract class ToolbarBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton closeButton;

    @Bindable
    public TitleBarData mData;

    /**
     * titleText is accepted but not stored, so only closeButton is reachable from this class.
     */
    public ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton closeButton, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
    }

    public abstract void setData(@Nullable TitleBarData data);

}
