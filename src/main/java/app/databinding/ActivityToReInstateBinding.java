package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dorletor.vlwalk.R;

import app.home.TitleBarData;

/**
 * Binding of activity_to_re_instate, the ToolbarBinding of the cancelled-account notice: back,
 * close, and the button to the reinstatement page go to the TitleBarData.
 */
public class ActivityToReInstateBinding extends ToolbarBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.close_button, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.re_instate_button, 4);
    }

    public final View backButton;
    public final View reInstateButton;
    private boolean mDirty;

    public ActivityToReInstateBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityToReInstateBinding(DataBindingComponent bindingComponent, View root, Object[] b) {
        super(bindingComponent, root, 0, (ImageButton) b[2], (TextView) b[3]);
        backButton = (View) b[1];
        reInstateButton = (View) b[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setData(TitleBarData data) {
        mData = data;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        final TitleBarData p = mData;
        backButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onBackClick);
        closeButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onCloseClick);
        reInstateButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onReInstateClick);
    }
}
