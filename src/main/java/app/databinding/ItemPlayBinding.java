package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.dorletor.vlwalk.R;

import app.home.GridItem;

/**
 * Binding of item_play, one cell of the home entry grid (GridAdapter).
 */
public class ItemPlayBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_image, 1);
        sViewsWithIds.put(R.id.title_text, 2);
    }

    @NonNull public final LinearLayout rootLayout;
    @NonNull public final ImageView iconImage;
    @NonNull public final TextView titleText;

    @Nullable
    private GridItem mViewModel;
    private boolean mDirty;

    public ItemPlayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] b = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        rootLayout = (LinearLayout) b[0];
        rootLayout.setTag(null);
        iconImage = (ImageView) b[1];
        titleText = (TextView) b[2];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable GridItem viewModel) {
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
            setViewModel((GridItem) variable);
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
        GridItem item = mViewModel;
        if (item == null) {
            return;
        }
        titleText.setText(item.getTitle());
        String icon = item.getIconUrl();
        if (icon != null && !icon.isEmpty()) {
            Glide.with(iconImage.getContext()).load(icon).into(iconImage);
        } else {
            Glide.with(iconImage.getContext()).clear(iconImage);
            iconImage.setImageResource(R.drawable.home_slot_bg);
        }
    }
}
