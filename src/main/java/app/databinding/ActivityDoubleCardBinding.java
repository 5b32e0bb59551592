package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import app.home.DoubleCardPresenter;
import com.dorletor.vlwalk.R;

/**
 * Binding of activity_double_card (coin double card with a native ad), bound to DoubleCardPresenter.
 */
public class ActivityDoubleCardBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ad_container, 1);
        sViewsWithIds.put(R.id.times_text, 2);
        sViewsWithIds.put(R.id.close_button, 3);
    }

    public final FrameLayout adContainer;
    public final TextView timesText;
    public final View closeButton;

    private DoubleCardPresenter mPresenter;
    private boolean mDirty;

    public ActivityDoubleCardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] b = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        adContainer = (FrameLayout) b[1];
        timesText = (TextView) b[2];
        closeButton = (View) b[3];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(DoubleCardPresenter presenter) {
        mPresenter = presenter;
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    public DoubleCardPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable == null || variable instanceof DoubleCardPresenter) {
            setPresenter((DoubleCardPresenter) variable);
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
        final DoubleCardPresenter p = mPresenter;
        updateRegistration(0, p == null ? null : p.timesText);
        if (p == null) {
            closeButton.setOnClickListener(null);
            return;
        }
        timesText.setText(p.timesText.get());
        closeButton.setOnClickListener(p::onCloseClick);
    }
}
