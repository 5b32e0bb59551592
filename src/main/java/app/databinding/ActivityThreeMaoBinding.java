package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.walk.core.home.ThreeMaoPresenter;
import com.dorletor.vlwalk.R;

/**
 * Binding of activity_three_mao (0.30-yuan withdrawal hub): progress, targets, entry lists, bound to ThreeMaoPresenter.
 */
public class ActivityThreeMaoBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.income_text, 2);
        sViewsWithIds.put(R.id.target1_text, 3);
        sViewsWithIds.put(R.id.target2_text, 4);
        sViewsWithIds.put(R.id.amount_text, 5);
        sViewsWithIds.put(R.id.withdraw_button, 6);
        sViewsWithIds.put(R.id.home_button, 7);
        sViewsWithIds.put(R.id.act_recycler, 8);
        sViewsWithIds.put(R.id.banner_recycler, 9);
        sViewsWithIds.put(R.id.loading_view, 10);
    }

    public final View backButton;
    public final TextView incomeText;
    public final TextView target1Text;
    public final TextView target2Text;
    public final TextView amountText;
    public final Button withdrawButton;
    public final View homeButton;
    public final RecyclerView actRecycler;
    public final RecyclerView bannerRecycler;
    public final View loadingView;

    private ThreeMaoPresenter mPresenter;
    private boolean mDirty;

    public ActivityThreeMaoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 6);
        Object[] b = mapBindings(bindingComponent, root, 11, null, sViewsWithIds);
        backButton = (View) b[1];
        incomeText = (TextView) b[2];
        target1Text = (TextView) b[3];
        target2Text = (TextView) b[4];
        amountText = (TextView) b[5];
        withdrawButton = (Button) b[6];
        homeButton = (View) b[7];
        actRecycler = (RecyclerView) b[8];
        bannerRecycler = (RecyclerView) b[9];
        loadingView = (View) b[10];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(ThreeMaoPresenter presenter) {
        mPresenter = presenter;
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    public ThreeMaoPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable == null || variable instanceof ThreeMaoPresenter) {
            setPresenter((ThreeMaoPresenter) variable);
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
        final ThreeMaoPresenter p = mPresenter;
        updateRegistration(0, p == null ? null : p.incomeText);
        updateRegistration(1, p == null ? null : p.target1Text);
        updateRegistration(2, p == null ? null : p.target2Text);
        updateRegistration(3, p == null ? null : p.amountText);
        updateRegistration(4, p == null ? null : p.withdrawEnabled);
        updateRegistration(5, p == null ? null : p.loadingVisible);
        if (p == null) {
            backButton.setOnClickListener(null);
            withdrawButton.setOnClickListener(null);
            homeButton.setOnClickListener(null);
            return;
        }
        incomeText.setText(p.incomeText.get());
        target1Text.setText(p.target1Text.get());
        target2Text.setText(p.target2Text.get());
        amountText.setText(p.amountText.get());
        withdrawButton.setEnabled(Boolean.TRUE.equals(p.withdrawEnabled.get()));
        if (p.loadingVisible.get() != null) loadingView.setVisibility(p.loadingVisible.get());
        backButton.setOnClickListener(p::onBackClick);
        withdrawButton.setOnClickListener(p::onWithdrawClick);
        homeButton.setOnClickListener(p::onHomeClick);
    }
}
