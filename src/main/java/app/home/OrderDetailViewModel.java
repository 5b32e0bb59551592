/*
 * Exposes one order's display values to data binding, deriving icon, color, pay visibility and
 * several texts from the entity's status, express type, amount and count. Resources are read
 * through the application context. A static binding adapter loads order images with rounded
 * corners through Glide.
 */
package app.home;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.application.VlwalkApplication;
import com.dorletor.vlwalk.model.entity.OrderDetailEntity;
import com.dorletor.vlwalk.view.components.CustomImageView;

import app.common.ScreenUtil;

public class OrderDetailViewModel extends BaseObservable {
    public OrderDetailEntity order;

    public OrderDetailViewModel(OrderDetailEntity order) {
        this.order = order;
    }


    /**
     * The status strings "PAYED" and "EXPRESSING" each get their own drawable, and any other
     * status gets the third; equals is called on the status, so it must not be null.
     */
    public Drawable getStatusIcon() {
        Drawable drawable;
        if (order.getStatus().equals("PAYED")) {
            drawable = VlwalkApplication.getAppContext().getResources().getDrawable(R.drawable.wen_icon_fat);
        } else if (order.getStatus().equals("EXPRESSING")) {
            drawable = VlwalkApplication.getAppContext().getResources().getDrawable(R.drawable.icon_store);
        } else {
            drawable = VlwalkApplication.getAppContext().getResources().getDrawable(R.drawable.icon_shipping);
        }
        return drawable;
    }

    public String getOrderTitle() {
        return order.getStatusText();
    }

    /**
     * Applied through the imageUrlOrder layout attribute; the corner radius is 6 dp converted to
     * pixels for the current screen.
     */
    @BindingAdapter({"imageUrlOrder"})
    public static void loadOrderImage(CustomImageView imageView, String url) {
        RequestOptions requestOptions = RequestOptions.bitmapTransform(
                new RoundedCorners(ScreenUtil.dp2px(VlwalkApplication.getAppContext(), 6.0F)));
        Glide.with(imageView.getContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }


    /**
     * Same three-way status split as getStatusIcon, mapped to colors instead of drawables.
     */
    public int getStatusColor() {
        int c;
        if (order.getStatus().equals("PAYED")) {
            c = VlwalkApplication.getAppContext().getResources().getColor(R.color.ui_color);
        } else if (order.getStatus().equals("EXPRESSING")) {
            c = VlwalkApplication.getAppContext().getResources().getColor(R.color.success_color);
        } else {
            c = VlwalkApplication.getAppContext().getResources().getColor(R.color.warn_color);
        }
        return c;
    }

    /**
     * Appends a string resource directly after the amount, with no space between them.
     */
    public String getPriceText() {
        return order.getAmount() + VlwalkApplication.getAppContext().getResources().getString(R.string.gang_yuan);
    }

    public String getContactName() {
        return order.getContactName();
    }

    public String getContactPhone() {
        return order.getContactPhone();
    }

    public OrderDetailEntity getOrder() {
        return order;
    }

    public String getDeliveryInfo() {
        // Joins a prefix resource, the item count and a suffix resource, with no spaces added.
        return VlwalkApplication.getAppContext().getResources().getString(R.string.total_item) + order.getNum() + VlwalkApplication.getAppContext().getResources().getString(R.string.piece);
    }

    /**
     * Only "PAYED" hides the view; INVISIBLE keeps its space in the layout.
     */
    public int getPayVisibility() {
        if (order.getStatus().equals("PAYED")) {
            return View.INVISIBLE;
        } else {
            return  View.VISIBLE;
        }
    }

    /**
     * Express number, plus the express name in parentheses only for type "EXPRESS"; e.g. number N
     * and name X give "N (X)".
     */
    public String getDisplayTitle() {
        String t = order.getExpressSn();
        if (order.getExpressType().equals("EXPRESS")) {
            t += " (" + order.getExpressName() + ")";
        }
        return t;
    }

    /**
     * Uses the backup_type text unless the express type is "EXPRESS", which switches it to
     * delivery_type.
     */
    public String getDeliveryType() {
        String t = VlwalkApplication.getAppContext().getResources().getString(R.string.backup_type);
        if (order.getExpressType().equals("EXPRESS")) {
            t = VlwalkApplication.getAppContext().getResources().getString(R.string.delivery_type);
        }
        return t;
    }
}
