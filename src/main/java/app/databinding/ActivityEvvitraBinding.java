package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;

/**
 * Binding of activity_evvitra (EvvitraRewardFragmentActivity): back and the game-centre fragment
 * container; no variables.
 */
public class ActivityEvvitraBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.fl_reward_fragment_main, 2);
    }

    public final ImageView btnBack;
    public final FrameLayout flRewardFragmentMain;

    public ActivityEvvitraBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] b = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        btnBack = (ImageView) b[1];
        flRewardFragmentMain = (FrameLayout) b[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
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
    }
}
