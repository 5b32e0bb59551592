package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;
import com.youth.banner.Banner;

import app.home.ProductDetailViewModel;

/**
 * Binding of activity_good (product detail): texts, badge and visibilities from
 * ProductDetailViewModel, back, retry and buy clicks.
 */
public class ActivityGoodBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.coin_text, 4);
        sViewsWithIds.put(R.id.price_text, 5);
        sViewsWithIds.put(R.id.sales_text, 6);
        sViewsWithIds.put(R.id.badge_image, 7);
        sViewsWithIds.put(R.id.loading_view, 8);
        sViewsWithIds.put(R.id.error_view, 9);
        sViewsWithIds.put(R.id.content_layout, 10);
        sViewsWithIds.put(R.id.bottom_layout, 11);
        sViewsWithIds.put(R.id.buy_button, 12);
        sViewsWithIds.put(R.id.ad_container, 13);
    }

    /**
     * Field slots: loadingVisibility, errorVisibility, contentVisibility, bottomVisibility,
     * productTitle, originalPrice, currentPrice, salesText, badgeDrawable.
     */
    private static final int FIELDS = 9;
    private static final long PRESENTER_BIT = 1L << FIELDS;
    private static final long ALL_BITS = (1L << (FIELDS + 1)) - 1;

    public final View backButton;
    public final Banner banner;
    public final TextView titleText;
    public final TextView coinText;
    public final TextView priceText;
    public final TextView salesText;
    public final ImageView badgeImage;
    public final View loadingView;
    public final View errorView;
    public final View contentLayout;
    public final View bottomLayout;
    public final View buyButton;
    public final FrameLayout adContainer;

    private ProductDetailViewModel mPresenter;
    private long mDirtyFlags;

    public ActivityGoodBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, FIELDS);
        Object[] b = mapBindings(bindingComponent, root, 14, null, sViewsWithIds);
        backButton = (View) b[1];
        banner = (Banner) b[2];
        titleText = (TextView) b[3];
        coinText = (TextView) b[4];
        priceText = (TextView) b[5];
        salesText = (TextView) b[6];
        badgeImage = (ImageView) b[7];
        loadingView = (View) b[8];
        errorView = (View) b[9];
        contentLayout = (View) b[10];
        bottomLayout = (View) b[11];
        buyButton = (View) b[12];
        adContainer = (FrameLayout) b[13];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(@Nullable ProductDetailViewModel presenter) {
        mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= PRESENTER_BIT;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    public ProductDetailViewModel getPresenter() {
        return mPresenter;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 1) {
            setPresenter((ProductDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = ALL_BITS;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ProductDetailViewModel p = mPresenter;
        ObservableField<?>[] fields = new ObservableField<?>[FIELDS];
        if (p != null) {
            fields = new ObservableField<?>[]{p.loadingVisibility, p.errorVisibility, p.contentVisibility,
                    p.bottomVisibility, p.productTitle, p.originalPrice, p.currentPrice, p.salesText, p.badgeDrawable};
        }
        for (int i = 0; i < FIELDS; i++) {
            updateRegistration(i, fields[i]);
        }
        if ((dirty & PRESENTER_BIT) != 0) {
            backButton.setOnClickListener(p == null ? null : p::onBackClick);
            errorView.setOnClickListener(p == null ? null : p::onRetryClick);
            buyButton.setOnClickListener(p == null ? null : p::onBuyClick);
        }
        visibility(loadingView, fields[0]);
        visibility(errorView, fields[1]);
        visibility(contentLayout, fields[2]);
        visibility(bottomLayout, fields[3]);
        titleText.setText((String) value(fields[4]));
        priceText.setText((String) value(fields[5]));
        coinText.setText((String) value(fields[6]));
        salesText.setText((String) value(fields[7]));
        badgeImage.setImageDrawable((Drawable) value(fields[8]));
    }

    private static Object value(ObservableField<?> field) {
        return field == null ? null : field.get();
    }

    private static void visibility(View view, ObservableField<?> field) {
        Object v = value(field);
        if (v != null) {
            view.setVisibility((Integer) v);
        }
    }
}
