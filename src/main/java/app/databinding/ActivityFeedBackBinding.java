package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;

import app.home.BackClickHandler;

/**
 * Binding of activity_feed_back: the back button goes to the presenter.
 */
public class ActivityFeedBackBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
    }

    public final View backButton;

    public BackClickHandler mPresenter;
    private boolean mDirty;

    public ActivityFeedBackBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] b = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        backButton = (View) b[1];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(BackClickHandler presenter) {
        mPresenter = presenter;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        final BackClickHandler p = mPresenter;
        backButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onBackClick);
    }
}
