/*
 * Wraps one act entity for data binding and supplies the imageUrlIcon binding adapter, which loads
 * a URL into a SketchImageView with GIF decoding and a placeholder image shown while loading and
 * on error.
 */
package app.home;

import androidx.databinding.BaseObservable;
import androidx.databinding.BindingAdapter;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.application.VlwalkApplication;
import com.dorletor.vlwalk.model.entity.ThreeMaoEntity;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.request.DisplayOptions;

public class ActViewModel extends BaseObservable {
    public ThreeMaoEntity.ActEntity act;

    public ActViewModel(ThreeMaoEntity.ActEntity act) {
        this.act = act;
    }

    @BindingAdapter("imageUrlIcon")
    public static void loadImageUrl(SketchImageView imageView, String url) {
        imageView.getOptions().setDecodeGifImage(true);
        DisplayOptions displayOptions = new DisplayOptions();
        displayOptions.setLoadingImage(R.drawable.ic_img);
        displayOptions.setErrorImage(R.drawable.ic_img);
        imageView.setOptions(displayOptions);
        // GIF decoding is requested again on the request itself because setOptions replaced the
        // options changed at the top of this method.
        Sketch.with(VlwalkApplication.getAppContext()).display(url, imageView).decodeGifImage().commit();
    }

    public ThreeMaoEntity.ActEntity getAct() {
        return act;
    }

    public String getActUrl() {
        return act.getActUrl();
    }
}
