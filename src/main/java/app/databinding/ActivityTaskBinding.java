package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentTabHost;
import com.dorletor.vlwalk.R;

public class ActivityTaskBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.my_high_task_button, 2);
        sViewsWithIds.put(R.id.tips_switcher, 3);
        sViewsWithIds.put(R.id.high_task_anim_view, 4);
        sViewsWithIds.put(R.id.tab_host, 5);
    }

    public final ImageView backButton;
    public final TextView myHighTaskButton;
    public final TextSwitcher tipsSwitcher;
    public final ImageView highTaskAnimView;
    public final FragmentTabHost tabHost;
    /** One bit per variable. */
    private long mDirtyFlags = 0L;

    public ActivityTaskBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] b = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        this.backButton = (ImageView) b[1];
        this.myHighTaskButton = (TextView) b[2];
        this.tipsSwitcher = (TextSwitcher) b[3];
        this.highTaskAnimView = (ImageView) b[4];
        this.tabHost = (FragmentTabHost) b[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0L;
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
