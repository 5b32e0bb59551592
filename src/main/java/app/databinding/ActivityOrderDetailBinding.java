package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.dorletor.vlwalk.R;

import app.home.OrderDetailPresenter;

/**
 * Binding of activity_order_detail (order confirmation): product, address and visibilities from
 * OrderDetailPresenter, back, address and submit clicks.
 */
public class ActivityOrderDetailBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.loading_view, 2);
        sViewsWithIds.put(R.id.content_layout, 3);
        sViewsWithIds.put(R.id.address_layout, 4);
        sViewsWithIds.put(R.id.no_address_view, 5);
        sViewsWithIds.put(R.id.product_title, 6);
        sViewsWithIds.put(R.id.product_price, 7);
        sViewsWithIds.put(R.id.product_image, 8);
        sViewsWithIds.put(R.id.contact_name, 9);
        sViewsWithIds.put(R.id.contact_phone, 10);
        sViewsWithIds.put(R.id.contact_address, 11);
        sViewsWithIds.put(R.id.submit_button, 12);
    }

    /**
     * Field slots: loadingVisibility, contentVisibility, addressVisibility, noAddressVisibility,
     * productTitle, productPrice, productImage, contactName, contactPhone, contactAddress.
     */
    private static final int FIELDS = 10;
    private static final long DATA_BIT = 1L << FIELDS;
    private static final long ALL_BITS = (1L << (FIELDS + 1)) - 1;

    public final View backButton;
    public final View loadingView;
    public final View contentLayout;
    public final View addressLayout;
    public final View noAddressView;
    public final TextView productTitle;
    public final TextView productPrice;
    public final ImageView productImage;
    public final TextView contactName;
    public final TextView contactPhone;
    public final TextView contactAddress;
    public final View submitButton;

    private OrderDetailPresenter mData;
    private long mDirtyFlags;

    public ActivityOrderDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, FIELDS);
        Object[] b = mapBindings(bindingComponent, root, 13, null, sViewsWithIds);
        backButton = (View) b[1];
        loadingView = (View) b[2];
        contentLayout = (View) b[3];
        addressLayout = (View) b[4];
        noAddressView = (View) b[5];
        productTitle = (TextView) b[6];
        productPrice = (TextView) b[7];
        productImage = (ImageView) b[8];
        contactName = (TextView) b[9];
        contactPhone = (TextView) b[10];
        contactAddress = (TextView) b[11];
        submitButton = (View) b[12];
        setRootTag(root);
        invalidateAll();
    }

    public void setData(@Nullable OrderDetailPresenter data) {
        mData = data;
        synchronized (this) {
            mDirtyFlags |= DATA_BIT;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    public OrderDetailPresenter getData() {
        return mData;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 2) {
            setData((OrderDetailPresenter) variable);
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
        final OrderDetailPresenter d = mData;
        ObservableField<?>[] fields = new ObservableField<?>[FIELDS];
        if (d != null) {
            fields = new ObservableField<?>[]{d.loadingVisibility, d.contentVisibility, d.addressVisibility,
                    d.noAddressVisibility, d.productTitle, d.productPrice, d.productImage, d.contactName,
                    d.contactPhone, d.contactAddress};
        }
        for (int i = 0; i < FIELDS; i++) {
            updateRegistration(i, fields[i]);
        }
        if ((dirty & DATA_BIT) != 0) {
            backButton.setOnClickListener(d == null ? null : d::onBackClick);
            addressLayout.setOnClickListener(d == null ? null : d::onAddressClick);
            noAddressView.setOnClickListener(d == null ? null : d::onAddressClick);
            submitButton.setOnClickListener(d == null ? null : d::onSubmitClick);
        }
        visibility(loadingView, fields[0]);
        visibility(contentLayout, fields[1]);
        visibility(addressLayout, fields[2]);
        visibility(noAddressView, fields[3]);
        productTitle.setText((String) value(fields[4]));
        productPrice.setText((String) value(fields[5]));
        if ((dirty & ((1L << 6) | DATA_BIT)) != 0 && value(fields[6]) != null) {
            Glide.with(productImage.getContext()).load((String) value(fields[6])).into(productImage);
        }
        contactName.setText((String) value(fields[7]));
        contactPhone.setText((String) value(fields[8]));
        contactAddress.setText((String) value(fields[9]));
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
