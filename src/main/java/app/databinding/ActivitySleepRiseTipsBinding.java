package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;

import app.home.SleepRiseTipsPresenter;

/**
 * Binding of activity_sleep_rise_tips (SleepRiseTipsActivity): back and the rules text.
 */
public class ActivitySleepRiseTipsBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.tips_text, 2);
    }

    public final ImageView backButton;
    public final TextView tipsText;

    private SleepRiseTipsPresenter mPresenter;
    private boolean mDirty;

    public ActivitySleepRiseTipsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] b = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        backButton = (ImageView) b[1];
        tipsText = (TextView) b[2];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(SleepRiseTipsPresenter presenter) {
        mPresenter = presenter;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(0);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable == null || variable instanceof SleepRiseTipsPresenter) {
            setPresenter((SleepRiseTipsPresenter) variable);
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
        final SleepRiseTipsPresenter p = mPresenter;
        backButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onBackClick);
    }
}
