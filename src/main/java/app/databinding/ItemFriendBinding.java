package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorletor.vlwalk.R;

import app.home.FriendItemViewModel;

/**
 * Binding of item_friend: one invited friend's name and date.
 */
public class ItemFriendBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.name_text, 1);
        sViewsWithIds.put(R.id.date_text, 2);
    }

    public final TextView nameText;
    public final TextView dateText;

    public FriendItemViewModel mViewModel;
    private boolean mDirty;

    public ItemFriendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] b = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        nameText = (TextView) b[1];
        dateText = (TextView) b[2];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(FriendItemViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
        notifyPropertyChanged(2);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 2) {
            setViewModel((FriendItemViewModel) variable);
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
        final FriendItemViewModel vm = mViewModel;
        updateRegistration(0, vm);
        boolean ready = vm != null && vm.friend != null;
        TextViewBindingAdapter.setText(nameText, ready ? vm.getName() : null);
        TextViewBindingAdapter.setText(dateText, ready ? vm.getDate() : null);
    }
}
