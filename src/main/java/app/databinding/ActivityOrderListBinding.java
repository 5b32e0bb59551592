package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.R;

import app.home.OrderListPresenter;

/**
 * Binding of activity_order_list (my orders): loading and empty views from OrderListPresenter,
 * back and retry clicks.
 */
public class ActivityOrderListBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.loading_view, 3);
        sViewsWithIds.put(R.id.empty_view, 4);
    }

    /** Field slots: loadingVisibility, emptyVisibility. */
    private static final int FIELDS = 2;
    private static final long DATA_BIT = 1L << FIELDS;
    private static final long ALL_BITS = (1L << (FIELDS + 1)) - 1;

    public final View backButton;
    public final RecyclerView recyclerView;
    public final View loadingView;
    public final View emptyView;

    private OrderListPresenter mData;
    private long mDirtyFlags;

    public ActivityOrderListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, FIELDS);
        Object[] b = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        backButton = (View) b[1];
        recyclerView = (RecyclerView) b[2];
        loadingView = (View) b[3];
        emptyView = (View) b[4];
        setRootTag(root);
        invalidateAll();
    }

    public void setData(@Nullable OrderListPresenter data) {
        mData = data;
        synchronized (this) {
            mDirtyFlags |= DATA_BIT;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    public OrderListPresenter getData() {
        return mData;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 2) {
            setData((OrderListPresenter) variable);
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
        final OrderListPresenter d = mData;
        updateRegistration(0, d == null ? null : d.loadingVisibility);
        updateRegistration(1, d == null ? null : d.emptyVisibility);
        if ((dirty & DATA_BIT) != 0) {
            backButton.setOnClickListener(d == null ? null : d::onBackClick);
            emptyView.setOnClickListener(d == null ? null : d::onRetryClick);
        }
        if (d != null) {
            visibility(loadingView, d.loadingVisibility);
            visibility(emptyView, d.emptyVisibility);
        }
    }

    private static void visibility(View view, ObservableField<Integer> field) {
        if (field != null && field.get() != null) {
            view.setVisibility(field.get());
        }
    }
}
