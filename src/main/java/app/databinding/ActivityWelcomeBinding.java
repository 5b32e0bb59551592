package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;

/**
 * Binding of activity_welcome: the splash ad container, the logo and the animated view; no
 * variables.
 */
public class ActivityWelcomeBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.splash, 1);
        sViewsWithIds.put(R.id.logo, 2);
        sViewsWithIds.put(R.id.animated_view, 3);
    }

    public final FrameLayout splash;
    public final FrameLayout logo;
    public final ImageView animatedView;

    public ActivityWelcomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] b = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        splash = (FrameLayout) b[1];
        logo = (FrameLayout) b[2];
        animatedView = (ImageView) b[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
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
