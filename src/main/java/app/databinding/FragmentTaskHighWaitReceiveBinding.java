package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.home.CompletedTaskListViewModel;
import com.dorletor.vlwalk.R;

public class FragmentTaskHighWaitReceiveBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.empty_view, 3);
    }

    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    private CompletedTaskListViewModel presenter;
    /** Bits 0..0: observed fields, then one bit per variable. */
    private long mDirtyFlags = 3L;

    public FragmentTaskHighWaitReceiveBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] b = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.swipeRefreshLayout = (SwipeRefreshLayout) b[1];
        this.recyclerView = (RecyclerView) b[2];
        this.emptyView = (TextView) b[3];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(CompletedTaskListViewModel value) {
        this.presenter = value;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    public CompletedTaskListViewModel getPresenter() {
        return presenter;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable instanceof CompletedTaskListViewModel) {
            setPresenter((CompletedTaskListViewModel) variable);
            return true;
        }
        return false;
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        final CompletedTaskListViewModel presenter = this.presenter;
        if (presenter == null) {
            updateRegistration(0, null);
            return;
        }
        updateRegistration(0, presenter.emptyVisibility);
        Integer empty = presenter.emptyVisibility.get();
        emptyView.setVisibility(empty == null ? View.INVISIBLE : empty);
    }
}
