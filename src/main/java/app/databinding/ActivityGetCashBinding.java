package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.home.CashPresenter;
import com.dorletor.vlwalk.R;

/**
 * Binding of activity_get_cash (cash-out screen): balance, amounts, withdraw, bound to CashPresenter.
 */
public class ActivityGetCashBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.balance_text, 2);
        sViewsWithIds.put(R.id.desc_text, 3);
        sViewsWithIds.put(R.id.cash_list, 4);
        sViewsWithIds.put(R.id.withdraw_button, 5);
        sViewsWithIds.put(R.id.invite_button, 6);
        sViewsWithIds.put(R.id.earn_button, 7);
        sViewsWithIds.put(R.id.loading_view, 8);
    }

    public final View backButton;
    public final TextView balanceText;
    public final TextView descText;
    public final RecyclerView cashList;
    public final Button withdrawButton;
    public final Button inviteButton;
    public final Button earnButton;
    public final View loadingView;

    private CashPresenter mViewModel;
    private boolean mDirty;

    public ActivityGetCashBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3);
        Object[] b = mapBindings(bindingComponent, root, 9, null, sViewsWithIds);
        backButton = (View) b[1];
        balanceText = (TextView) b[2];
        descText = (TextView) b[3];
        cashList = (RecyclerView) b[4];
        withdrawButton = (Button) b[5];
        inviteButton = (Button) b[6];
        earnButton = (Button) b[7];
        loadingView = (View) b[8];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(CashPresenter viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    public CashPresenter getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable == null || variable instanceof CashPresenter) {
            setViewModel((CashPresenter) variable);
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
        final CashPresenter p = mViewModel;
        updateRegistration(0, p == null ? null : p.balanceText);
        updateRegistration(1, p == null ? null : p.descText);
        updateRegistration(2, p == null ? null : p.loadingVisible);
        if (p == null) {
            backButton.setOnClickListener(null);
            withdrawButton.setOnClickListener(null);
            inviteButton.setOnClickListener(null);
            earnButton.setOnClickListener(null);
            return;
        }
        balanceText.setText(p.balanceText.get());
        descText.setText(p.descText.get());
        if (p.loadingVisible.get() != null) loadingView.setVisibility(p.loadingVisible.get());
        backButton.setOnClickListener(p::onBackClick);
        withdrawButton.setOnClickListener(p::onWithdrawClick);
        inviteButton.setOnClickListener(p::onInviteClick);
        earnButton.setOnClickListener(p::onEarnClick);
    }
}
