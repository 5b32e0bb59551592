/*
 * Wraps one GoodEntity for data binding and turns its fields into display text: the amount with a
 * coin suffix, the price with a money suffix, and the exchange count as a string. The static
 * adapter loads an image URL into a rounded image view through Glide.
 */
package app.home;

import androidx.databinding.BaseObservable;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.application.VlwalkApplication;
import com.dorletor.vlwalk.model.entity.GoodEntity;
import com.dorletor.vlwalk.view.components.CustomRoundAngleImageView;

public class GoodViewModel extends BaseObservable {

    public GoodEntity good;

    public GoodViewModel(GoodEntity good) {
        this.good = good;
    }

    public GoodEntity getGood(){
        return good;
    }

    public String getTitle(){

        return good.getTitle();
    }

    public String getSubtitle(){
        return good.getImgUrl();
    }

    public String getPriceText() {
        // The suffix comes from the application context, so no view or activity context is needed,
        // e.g. amount 50 gives "50" followed by the product_coin text.
        return good.getAmount() + VlwalkApplication.getAppContext().getResources().getString(R.string.product_coin);
    }

    public String getOriginalPriceText() {
        return good.getPrice() + VlwalkApplication.getAppContext().getResources().getString(R.string.product_money);
    }

    public String getStockText() {
        // Concatenating with an empty string turns the numeric count into text.
        return "" + good.getExchangeNum();
    }

    /**
     * Runs for any CustomRoundAngleImageView whose layout sets the imageUrlGood attribute.
     */
    @BindingAdapter("imageUrlGood")
    public static void loadImage(CustomRoundAngleImageView imageView, String imageUrl) {
        Glide.with(imageView.getContext())
                .load(imageUrl)
                .into(imageView);
    }
}
