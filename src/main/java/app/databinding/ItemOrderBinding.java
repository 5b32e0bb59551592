package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.components.CustomImageView;

import app.home.OrderDetailViewModel;
import app.home.nav.ListClickHandler;

/**
 * Binding of item_order (one row of my orders), filled from an OrderDetailViewModel.
 */
public class ItemOrderBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_layout, 1);
        sViewsWithIds.put(R.id.status_icon, 2);
        sViewsWithIds.put(R.id.status_text, 3);
        sViewsWithIds.put(R.id.product_image, 4);
        sViewsWithIds.put(R.id.product_title, 5);
        sViewsWithIds.put(R.id.price_text, 6);
        sViewsWithIds.put(R.id.delivery_info, 7);
        sViewsWithIds.put(R.id.contact_name, 8);
        sViewsWithIds.put(R.id.contact_phone, 9);
        sViewsWithIds.put(R.id.delivery_type, 10);
        sViewsWithIds.put(R.id.express_text, 11);
    }

    private static final long VIEW_MODEL_BIT = 1L;
    private static final long PRESENTER_BIT = 1L << 1;

    public final View rootLayout;
    public final View itemLayout;
    public final ImageView statusIcon;
    public final TextView statusText;
    public final CustomImageView productImage;
    public final TextView productTitle;
    public final TextView priceText;
    public final TextView deliveryInfo;
    public final TextView contactName;
    public final TextView contactPhone;
    public final TextView deliveryType;
    public final TextView expressText;

    private OrderDetailViewModel mViewModel;
    private ListClickHandler mPresenter;
    private long mDirtyFlags;

    public ItemOrderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] b = mapBindings(bindingComponent, root, 12, null, sViewsWithIds);
        rootLayout = (View) b[0];
        itemLayout = (View) b[1];
        statusIcon = (ImageView) b[2];
        statusText = (TextView) b[3];
        productImage = (CustomImageView) b[4];
        productTitle = (TextView) b[5];
        priceText = (TextView) b[6];
        deliveryInfo = (TextView) b[7];
        contactName = (TextView) b[8];
        contactPhone = (TextView) b[9];
        deliveryType = (TextView) b[10];
        expressText = (TextView) b[11];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable OrderDetailViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= VIEW_MODEL_BIT;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    public void setPresenter(@Nullable ListClickHandler presenter) {
        mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= PRESENTER_BIT;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 3) {
            setViewModel((OrderDetailViewModel) variable);
            return true;
        }
        if (variableId == 1) {
            setPresenter((ListClickHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = VIEW_MODEL_BIT | PRESENTER_BIT;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final OrderDetailViewModel vm = mViewModel;
        if ((dirty & VIEW_MODEL_BIT) != 0 && vm != null) {
            statusIcon.setImageDrawable(vm.getStatusIcon());
            statusText.setText(vm.getOrderTitle());
            statusText.setTextColor(vm.getStatusColor());
            OrderDetailViewModel.loadOrderImage(productImage, vm.getOrder().getProduct().getImgUrl());
            productTitle.setText(vm.getOrder().getProduct().getTitle());
            priceText.setText(vm.getPriceText());
            deliveryInfo.setText(vm.getDeliveryInfo());
            contactName.setText(vm.getContactName());
            contactPhone.setText(vm.getContactPhone());
            deliveryType.setText(vm.getDeliveryType());
            expressText.setText(vm.getDisplayTitle());
        }
    }
}
