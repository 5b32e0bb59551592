/*
 * Abstract binding that exposes fifteen views of one layout under field names that differ from its
 * constructor parameters, plus a bindable HomeController. The static bind overloads attach a
 * binding to an already inflated view of R.layout.fragment_recreation; the one-argument form
 * supplies the process-wide default DataBindingComponent and defers to the two-argument form.
 * Subclasses implement setData to push the controller into the views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.home.HomeController;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.components.CustomFontTextView;
import com.dorletor.vlwalk.view.components.CustomImageView;
import com.dorletor.vlwalk.view.components.CustomScrollView;
import com.dorletor.vlwalk.view.components.VerticalSwipeRefreshLayout;

public abstract class HomeTabLayoutBinding extends ViewDataBinding {

    @NonNull
    public final CardView headerCard;

    @NonNull
    public final CustomImageView headerImage;

    @NonNull
    public final FrameLayout tabFrame;

    @NonNull
    public final CustomImageView emblemImage;

    @NonNull
    public final CustomFontTextView badgeText;

    @NonNull
    public final View divider;

    @NonNull
    public final CustomImageView logoImage;

    @NonNull
    public final CustomScrollView contentScroll;

    @NonNull
    public final HorizontalScrollView tabScroll;

    @NonNull
    public final RelativeLayout listLayout;

    @NonNull
    public final VerticalSwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout tabContainer;

    /**
     * Nothing in this class assigns it, so it stays null until a subclass does.
     */
    @Bindable
    public HomeController mData;

    /**
     * Parameters are renamed on storage, for example background becomes headerImage,
     * contentContainer becomes headerCard, progressIndicator becomes logoImage and statusText
     * becomes footerText; cardView3, triangleMarker, separatorLayout and valuePlaceholder are
     * accepted but not kept.
     */
    public HomeTabLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomImageView background, CardView contentContainer, CardView cardView3, View divider,
                                   FrameLayout fragmentContainer, HorizontalScrollView toggles, CustomImageView triangleMarker, LinearLayout toggleLayout, RelativeLayout separatorLayout,
                                   RelativeLayout contentLayer, VerticalSwipeRefreshLayout refresh, CustomScrollView scrollContainer, CustomImageView progressIndicator, CustomImageView statusIcon,
                                   TextView labelText, TextView valueText, CustomFontTextView progressText, TextView statusText, TextView valuePlaceholder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerImage = background;
        this.headerCard = contentContainer;
        this.divider = divider;
        this.tabFrame = fragmentContainer;
        this.tabScroll = toggles;
        this.tabContainer = toggleLayout;
        this.listLayout = contentLayer;
        this.refreshLayout = refresh;
        this.contentScroll = scrollContainer;
        this.logoImage = progressIndicator;
        this.emblemImage = statusIcon;
        this.titleText = labelText;
        this.subtitleText = valueText;
        this.badgeText = progressText;
        this.footerText = statusText;
    }

    public abstract void setData(@Nullable HomeController data);

    /**
     * Uses the component set through DataBindingUtil.setDefaultComponent, which is null if none
     * was ever set.
     */
    public static HomeTabLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Marked deprecated; the view should be the root of an inflated R.layout.fragment_recreation,
     * and the result of the shared lookup is cast to this type.
     */
    @Deprecated
    public static HomeTabLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // layout resource id
        return (HomeTabLayoutBinding)ViewDataBinding.bind(component, view, R.layout.fragment_recreation);
    }
}
