package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.TargetEntity;

/**
 * Binding of item_home_small_banner, one page of the home banner (BannerPagerAdapter).
 */
public class ItemHomeSmallBannerBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner_image, 1);
        sViewsWithIds.put(R.id.title_text, 2);
    }

    @NonNull public final FrameLayout rootLayout;
    @NonNull public final ImageView bannerImage;
    @NonNull public final TextView titleText;

    @Nullable
    private TargetEntity mViewModel;
    private boolean mDirty;

    public ItemHomeSmallBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] b = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        rootLayout = (FrameLayout) b[0];
        rootLayout.setTag(null);
        bannerImage = (ImageView) b[1];
        titleText = (TextView) b[2];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable TargetEntity viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(2);
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setViewModel((TargetEntity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        TargetEntity entity = mViewModel;
        if (entity == null) {
            return;
        }
        String image = entity.getImgUrl();
        if (image != null && !image.isEmpty()) {
            titleText.setText(null);
            Glide.with(bannerImage.getContext()).load(image).into(bannerImage);
        } else {
            bannerImage.setImageDrawable(null);
            titleText.setText(entity.getTitle());
        }
    }
}
