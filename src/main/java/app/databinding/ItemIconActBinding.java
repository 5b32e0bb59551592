package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.home.ActViewModel;
import com.dorletor.vlwalk.R;
import me.panpf.sketch.SketchImageView;

/**
 * Binding of item_icon_act: one activity entry (icon and title) of the 0.30-yuan hub.
 */
public class ItemIconActBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon_image, 1);
        sViewsWithIds.put(R.id.title_text, 2);
    }

    public final SketchImageView iconImage;
    public final TextView titleText;

    private ActViewModel mViewModel;
    private boolean mDirty;

    public ItemIconActBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] b = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        iconImage = (SketchImageView) b[1];
        titleText = (TextView) b[2];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(ActViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    public ActViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable == null || variable instanceof ActViewModel) {
            setViewModel((ActViewModel) variable);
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
        final ActViewModel p = mViewModel;
        if (p == null) {
            return;
        }
        titleText.setText(p.getAct().getTitle());
        ActViewModel.loadImageUrl(iconImage, p.getAct().getImgUrl());
    }
}
