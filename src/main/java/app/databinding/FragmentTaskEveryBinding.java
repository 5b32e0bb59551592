package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.home.TaskEveryPresenter;
import com.dorletor.vlwalk.R;

public class FragmentTaskEveryBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    private TaskEveryPresenter presenter;
    /** One bit per variable. */
    private long mDirtyFlags = 1L;

    public FragmentTaskEveryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] b = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        this.swipeRefresh = (SwipeRefreshLayout) b[0];
        this.recyclerView = (RecyclerView) b[1];
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentTaskEveryBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }

    public void setPresenter(TaskEveryPresenter value) {
        this.presenter = value;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    public TaskEveryPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
        if (variable instanceof TaskEveryPresenter) {
            setPresenter((TaskEveryPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }
}
