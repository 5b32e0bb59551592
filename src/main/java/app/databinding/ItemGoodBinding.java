package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.components.CustomRoundAngleImageView;

import app.home.GoodViewModel;
import app.home.nav.ItemViewHandler;

/**
 * Binding of item_good (one product of the goods grid), filled from a GoodViewModel; a tap goes to
 * the presenter's onItemView.
 */
public class ItemGoodBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.good_image, 1);
        sViewsWithIds.put(R.id.good_title, 2);
        sViewsWithIds.put(R.id.good_price, 3);
        sViewsWithIds.put(R.id.good_original_price, 4);
        sViewsWithIds.put(R.id.good_stock, 5);
    }

    private static final long VIEW_MODEL_BIT = 1L;
    private static final long PRESENTER_BIT = 1L << 1;

    public final View rootLayout;
    public final CustomRoundAngleImageView goodImage;
    public final TextView goodTitle;
    public final TextView goodPrice;
    public final TextView goodOriginalPrice;
    public final TextView goodStock;

    private GoodViewModel mViewModel;
    private ItemViewHandler mPresenter;
    private long mDirtyFlags;

    public ItemGoodBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] b = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        rootLayout = (View) b[0];
        goodImage = (CustomRoundAngleImageView) b[1];
        goodTitle = (TextView) b[2];
        goodPrice = (TextView) b[3];
        goodOriginalPrice = (TextView) b[4];
        goodStock = (TextView) b[5];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable GoodViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= VIEW_MODEL_BIT;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    public void setPresenter(@Nullable ItemViewHandler presenter) {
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
            setViewModel((GoodViewModel) variable);
            return true;
        }
        if (variableId == 1) {
            setPresenter((ItemViewHandler) variable);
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
        final GoodViewModel vm = mViewModel;
        final ItemViewHandler presenter = mPresenter;
        if ((dirty & VIEW_MODEL_BIT) != 0 && vm != null) {
            GoodViewModel.loadImage(goodImage, vm.getSubtitle());
            goodTitle.setText(vm.getTitle());
            goodPrice.setText(vm.getPriceText());
            goodOriginalPrice.setText(vm.getOriginalPriceText());
            goodStock.setText(vm.getStockText());
        }
        if ((dirty & (VIEW_MODEL_BIT | PRESENTER_BIT)) != 0) {
            rootLayout.setOnClickListener(presenter == null || vm == null ? null : v -> presenter.onItemView(v, vm));
        }
    }
}
