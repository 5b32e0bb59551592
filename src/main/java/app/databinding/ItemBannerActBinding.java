package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.home.BannerViewModel;
import com.dorletor.vlwalk.R;
import me.panpf.sketch.SketchImageView;

/**
 * Binding of item_banner_act: one banner entry of the 0.30-yuan hub (its picture).
 */
public class ItemBannerActBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.banner_image, 1);
    }

    public final SketchImageView bannerImage;

    private BannerViewModel mViewModel;
    private boolean mDirty;

    public ItemBannerActBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] b = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        bannerImage = (SketchImageView) b[1];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(BannerViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    public BannerViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable == null || variable instanceof BannerViewModel) {
            setViewModel((BannerViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        final BannerViewModel p = mViewModel;
        if (p == null) {
            return;
        }
        BannerViewModel.loadBannerImage(bannerImage, p.getTitle());
    }
}
