package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import app.home.CongratulationPrizePresenter;
import com.dorletor.vlwalk.R;

/**
 * Binding of activity_congratulation_prize (invite prize with a native ad), bound to CongratulationPrizePresenter.
 */
public class ActivityCongratulationPrizeBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ad_container, 1);
        sViewsWithIds.put(R.id.prize_text, 2);
        sViewsWithIds.put(R.id.confirm_button, 3);
    }

    public final FrameLayout adContainer;
    public final TextView prizeText;
    public final View confirmButton;

    private CongratulationPrizePresenter mPresenter;
    private boolean mDirty;

    public ActivityCongratulationPrizeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] b = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        adContainer = (FrameLayout) b[1];
        prizeText = (TextView) b[2];
        confirmButton = (View) b[3];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(CongratulationPrizePresenter presenter) {
        mPresenter = presenter;
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    public CongratulationPrizePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable == null || variable instanceof CongratulationPrizePresenter) {
            setPresenter((CongratulationPrizePresenter) variable);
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
        final CongratulationPrizePresenter p = mPresenter;
        updateRegistration(0, p == null ? null : p.prizeText);
        if (p == null) {
            confirmButton.setOnClickListener(null);
            return;
        }
        prizeText.setText(p.prizeText.get());
        confirmButton.setOnClickListener(p::onConfirmClick);
    }
}
