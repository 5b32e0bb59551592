/*
 * Abstract binding that keeps typed references to eighteen views of one layout (buttons, image
 * buttons, frames, images, layouts, a scroll view and two text views) together with a bindable
 * ExchangeCardModel. The constructor receives every view in a fixed positional order and keeps
 * only those eighteen; the rest, including both FoxStreamerView instances, are not stored. How the
 * model reaches the views is left to the concrete subclass through setContent.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.home.ExchangeCardModel;

import com.selbevia.midunovel.view.FoxStreamerView;
import com.dorletor.vlwalk.view.components.CustomImageView;

public abstract class FoxStreamerLayoutBinding extends ViewDataBinding {

    @NonNull
    public final CustomImageView avatarImage;

    @NonNull
    public final Button backButton;

    @NonNull
    public final CustomImageView bannerImage;

    @NonNull
    public final LinearLayout bottomLeftLayout;

    @NonNull
    public final LinearLayout bottomRightLayout;

    @NonNull
    public final RelativeLayout centerLayout;

    @NonNull
    public final CustomImageView coverImage;

    @NonNull
    public final ScrollView contentScroll;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final FrameLayout leftFrame;

    @NonNull
    public final FrameLayout rightFrame;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final ImageButton nextImageButton;

    @NonNull
    public final ImageButton prevImageButton;

    @Bindable
    public ExchangeCardModel mContent;

    @NonNull
    public final Button shareButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Arguments are positional and must match the order the caller passes them in;
     * bottomLeftItems, bottomRightItems, contentLayer, centerNotify, centerLayout2 and subNotice
     * are accepted but not kept, so code needing those views has to find them in the root view.
     */
    public FoxStreamerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FoxStreamerView circlePlateView, FoxStreamerView fireworksView, Button backButton,
            Button nextButton, Button shareButton, FrameLayout leftFrame, FrameLayout rightFrame, ImageButton prevImageButton, ImageButton nextImageButton, CustomImageView avatarImage,
            CustomImageView coverImage, CustomImageView bannerImage, LinearLayout bottomLeftItems, LinearLayout bottomRightItems, RelativeLayout contentLayer, RelativeLayout topLayout,
            LinearLayout bottomLeftLayout, LinearLayout bottomRightLayout, RelativeLayout centerLayout, LinearLayout centerNotify, RelativeLayout centerLayout2, RelativeLayout footerLayout,
            ScrollView contentScroll, TextView titleText, TextView subNotice, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.shareButton = shareButton;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.prevImageButton = prevImageButton;
        this.nextImageButton = nextImageButton;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.bannerImage = bannerImage;
        this.topLayout = topLayout;
        this.bottomLeftLayout = bottomLeftLayout;
        this.bottomRightLayout = bottomRightLayout;
        this.centerLayout = centerLayout;
        this.footerLayout = footerLayout;
        this.contentScroll = contentScroll;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Abstract: the concrete binding decides how the model is stored and applied; the annotation
     * allows null.
     */
    public abstract void setContent(@Nullable ExchangeCardModel content);

}
