package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.CashEntity;

/**
 * Binding of item_cash: one withdrawal amount (CashEntity) of the cash-out screen; the picked one is shown selected.
 */
public class ItemCashBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.amount_text, 1);
        sViewsWithIds.put(R.id.desc_text, 2);
        sViewsWithIds.put(R.id.corner_text, 3);
    }

    public final TextView amountText;
    public final TextView descText;
    public final TextView cornerText;

    private CashEntity mItem;
    private boolean mDirty;

    public ItemCashBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] b = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        amountText = (TextView) b[1];
        descText = (TextView) b[2];
        cornerText = (TextView) b[3];
        setRootTag(root);
        invalidateAll();
    }

    public void setItem(CashEntity item) {
        mItem = item;
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    public CashEntity getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable == null || variable instanceof CashEntity) {
            setItem((CashEntity) variable);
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
        final CashEntity p = mItem;
        if (p == null) {
            return;
        }
        amountText.setText(p.getAmount());
        descText.setText(p.getDesc());
        cornerText.setText(p.getCorner());
        cornerText.setVisibility(p.getCorner() == null || p.getCorner().isEmpty() ? View.GONE : View.VISIBLE);
        getRoot().setSelected(p.isClick());
        getRoot().setEnabled(!p.isDone());
    }
}
