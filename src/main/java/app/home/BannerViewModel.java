/*
 * Holds one banner entry for data binding and supplies the binding adapter that loads a banner URL
 * into a Sketch image view, with GIF decoding and a default placeholder.
 */
package app.home;

import androidx.databinding.BaseObservable;
import androidx.databinding.BindingAdapter;

import com.dorletor.vlwalk.application.VlwalkApplication;
import com.dorletor.vlwalk.model.entity.ThreeMaoEntity;

import app.R;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.request.DisplayOptions;

/**
 * Banner Item ViewModel
 */
public class BannerViewModel extends BaseObservable {

    public ThreeMaoEntity.ActEntity banner;

    public BannerViewModel(ThreeMaoEntity.ActEntity banner) {
        this.banner = banner;
    }

    public ThreeMaoEntity.ActEntity getBanner() {
        return banner;
    }

    public String getTitle() {
        return banner.getImgUrl();
    }

    @BindingAdapter({"imageUrlBanner"})
    public static void loadBannerImage(SketchImageView imageView, String url) {
        imageView.getOptions().setDecodeGifImage(true);
        // The same default banner drawable is used as both the loading and the error image, so a
        // failed or slow URL still shows a placeholder.
        final DisplayOptions displayOptions = new DisplayOptions();
        displayOptions.setLoadingImage(R.drawable.vlwalk_image_banner_default);
        displayOptions.setErrorImage(R.drawable.vlwalk_image_banner_default);
        imageView.setOptions(displayOptions);
        // The load is started with the application context rather than the view's, and the
        // request's own decodeGifImage call asks for GIF decoding for this display.
        Sketch.with(VlwalkApplication.getAppContext()).display(url, imageView).decodeGifImage().commit();
    }
}
