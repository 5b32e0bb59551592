package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;

import app.home.AddressViewModel;
import app.home.nav.ViewClickHandler;

/**
 * Binding of item_address (one saved address), filled from an AddressViewModel; a tap on the row
 * goes to onItemClick, a tap on the edit button to onItemLongClick.
 */
public class ItemAddressBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.name_initial, 1);
        sViewsWithIds.put(R.id.name_text, 2);
        sViewsWithIds.put(R.id.phone_text, 3);
        sViewsWithIds.put(R.id.address_text, 4);
        sViewsWithIds.put(R.id.default_tag, 5);
        sViewsWithIds.put(R.id.edit_button, 6);
    }

    private static final long VIEW_MODEL_BIT = 1L;
    private static final long PRESENTER_BIT = 1L << 1;

    public final View rootLayout;
    public final TextView nameInitial;
    public final TextView nameText;
    public final TextView phoneText;
    public final TextView addressText;
    public final View defaultTag;
    public final View editButton;

    private AddressViewModel mViewModel;
    private ViewClickHandler mPresenter;
    private long mDirtyFlags;

    public ItemAddressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] b = mapBindings(bindingComponent, root, 7, null, sViewsWithIds);
        rootLayout = (View) b[0];
        nameInitial = (TextView) b[1];
        nameText = (TextView) b[2];
        phoneText = (TextView) b[3];
        addressText = (TextView) b[4];
        defaultTag = (View) b[5];
        editButton = (View) b[6];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable AddressViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= VIEW_MODEL_BIT;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    public void setPresenter(@Nullable ViewClickHandler presenter) {
        mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= PRESENTER_BIT;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 3) {
            setViewModel((AddressViewModel) variable);
            return true;
        }
        if (variableId == 1) {
            setPresenter((ViewClickHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = VIEW_MODEL_BIT | PRESENTER_BIT;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final AddressViewModel vm = mViewModel;
        final ViewClickHandler presenter = mPresenter;
        if ((dirty & VIEW_MODEL_BIT) != 0 && vm != null) {
            nameInitial.setText(vm.getNameInitial());
            nameText.setText(vm.getName());
            phoneText.setText(vm.getPhone());
            addressText.setText(vm.getFullAddress().trim());
            defaultTag.setVisibility(vm.getDefaultVisibility());
        }
        if ((dirty & (VIEW_MODEL_BIT | PRESENTER_BIT)) != 0) {
            boolean on = presenter != null && vm != null;
            rootLayout.setOnClickListener(on ? v -> presenter.onItemClick(v, vm) : null);
            editButton.setOnClickListener(on ? v -> presenter.onItemLongClick(v, vm) : null);
        }
    }
}
