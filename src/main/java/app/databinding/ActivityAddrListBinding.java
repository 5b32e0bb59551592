package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.R;

import app.home.AddressListViewModel;

/**
 * Binding of activity_addr_list (the saved addresses): loading, empty and list views from
 * AddressListViewModel, back, add and retry clicks.
 */
public class ActivityAddrListBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.loading_view, 3);
        sViewsWithIds.put(R.id.empty_view, 4);
        sViewsWithIds.put(R.id.add_button, 5);
    }

    /** Field slots: loadingVisibility, emptyVisibility, listVisibility. */
    private static final int FIELDS = 3;
    private static final long PRESENTER_BIT = 1L << FIELDS;
    private static final long ALL_BITS = (1L << (FIELDS + 1)) - 1;

    public final View backButton;
    public final RecyclerView recyclerView;
    public final View loadingView;
    public final View emptyView;
    public final View addButton;

    private AddressListViewModel mPresenter;
    private long mDirtyFlags;

    public ActivityAddrListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, FIELDS);
        Object[] b = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        backButton = (View) b[1];
        recyclerView = (RecyclerView) b[2];
        loadingView = (View) b[3];
        emptyView = (View) b[4];
        addButton = (View) b[5];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(@Nullable AddressListViewModel presenter) {
        mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= PRESENTER_BIT;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 1) {
            setPresenter((AddressListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = ALL_BITS;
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
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final AddressListViewModel p = mPresenter;
        updateRegistration(0, p == null ? null : p.loadingVisibility);
        updateRegistration(1, p == null ? null : p.emptyVisibility);
        updateRegistration(2, p == null ? null : p.listVisibility);
        if ((dirty & PRESENTER_BIT) != 0) {
            backButton.setOnClickListener(p == null ? null : p::onBackClick);
            addButton.setOnClickListener(p == null ? null : p::onAddClick);
            emptyView.setOnClickListener(p == null ? null : p::onRetryClick);
        }
        if (p != null) {
            visibility(loadingView, p.loadingVisibility);
            visibility(emptyView, p.emptyVisibility);
            visibility(recyclerView, p.listVisibility);
        }
    }

    private static void visibility(View view, ObservableField<Integer> field) {
        if (field != null && field.get() != null) {
            view.setVisibility(field.get());
        }
    }
}
