package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentTabHost;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.components.DragFloatActionButton;

/**
 * Binding of activity_top: the tab host, the floating red packet, the share-tab image and the
 * header and footer views; no variables.
 */
public class ActivityTopBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tab_host, 1);
        sViewsWithIds.put(R.id.ad_view, 2);
        sViewsWithIds.put(R.id.ad_image, 3);
        sViewsWithIds.put(R.id.header_view, 4);
        sViewsWithIds.put(R.id.footer_view, 5);
    }

    public final FragmentTabHost tabHost;
    public final DragFloatActionButton adView;
    public final ImageView adImage;
    public final View headerView;
    public final View footerView;

    public ActivityTopBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] b = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        tabHost = (FragmentTabHost) b[1];
        adView = (DragFloatActionButton) b[2];
        adImage = (ImageView) b[3];
        headerView = (View) b[4];
        footerView = (View) b[5];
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
