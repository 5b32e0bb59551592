/*
 * Abstract binding that keeps five views of a layout built around a SwipeRefreshLayout, plus a
 * bindable UserProfileViewModel, and offers bind overloads for an inflated
 * R.layout.green_fragment_profile view.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.profile.UserProfileViewModel;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.components.CustomImageView;

public abstract class RefreshLayoutBinding extends ViewDataBinding {

    @NonNull
    public final CustomImageView coverImage;

    @NonNull
    public final View overlayView;

    @NonNull
    public final RelativeLayout leftLayout;

    @NonNull
    public final RelativeLayout rightLayout;

    @NonNull
    public final SwipeRefreshLayout swipeLayout;

    @Bindable
    public UserProfileViewModel mData;

    /**
     * Fields take other names than their parameters: overlayLayer to overlayView, background to
     * coverImage, buttonLayout to leftLayout, contentLayer to rightLayout, swipeRefresh to
     * swipeLayout; loadingIcon, cacheIcon, brandingImage and scrollLayout are not kept.
     */
    public RefreshLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, View overlayLayer, CustomImageView background, CustomImageView loadingIcon, CustomImageView cacheIcon, CustomImageView brandingImage, RelativeLayout buttonLayout, RelativeLayout contentLayer, SwipeRefreshLayout swipeRefresh, ScrollView scrollLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.overlayView = overlayLayer;
        this.coverImage = background;
        this.leftLayout = buttonLayout;
        this.rightLayout = contentLayer;
        this.swipeLayout = swipeRefresh;
    }

    public abstract void setData(@Nullable UserProfileViewModel data);

    /**
     * Uses the process-wide default component from DataBindingUtil.
     */
    public static RefreshLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Marked deprecated; casts the shared lookup result for that layout id to this type.
     */
    @Deprecated
    public static RefreshLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // layout resource id
        return (RefreshLayoutBinding)ViewDataBinding.bind(component, view, R.layout.green_fragment_profile);
    }
}
