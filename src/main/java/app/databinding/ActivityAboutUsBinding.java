/*
 * Abstract base that ActivityAboutUsBindingImpl extends: it holds the close button and the
 * bindable AboutViewModel, and leaves setData to the subclass, which stores the model and
 * schedules a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.home.AboutViewModel;

import com.dorletor.vlwalk.view.components.CustomImageView;

/**
 * Binding of activity_about_us (AboutActivity). Only the close button is exposed.
 */
public abstract class ActivityAboutUsBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton closeButton;

    @Bindable
    public AboutViewModel mData;

    /**
     * Accepts the like, arrow and bottom icons and two text views but stores only closeButton; the
     * other views are not kept after construction.
     */
    public ActivityAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ImageButton closeButton,
                                  CustomImageView isLikeIcon,
                                  CustomImageView arrowIcon,
                                  CustomImageView bottomIcon,
                                  TextView desc,
                                  TextView curFloor) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
    }

    public abstract void setData(@Nullable AboutViewModel data);

}
