package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;

import app.home.CloseDialogPresenter;

/**
 * Binding of activity_close_dialog: the native ad container, and the stay and exit buttons that
 * go to the presenter.
 */
public class ActivityCloseDialogBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ad_container, 1);
        sViewsWithIds.put(R.id.stay_button, 2);
        sViewsWithIds.put(R.id.exit_button, 3);
    }

    public final FrameLayout adContainer;
    public final Button stayButton;
    public final Button exitButton;

    public CloseDialogPresenter mPresenter;
    private boolean mDirty;

    public ActivityCloseDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] b = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        adContainer = (FrameLayout) b[1];
        stayButton = (Button) b[2];
        exitButton = (Button) b[3];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(CloseDialogPresenter presenter) {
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
        final CloseDialogPresenter p = mPresenter;
        stayButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onStayClick);
        exitButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onExitClick);
    }
}
