package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;

import app.home.RedPacketResultViewModel;

/**
 * Binding of activity_new_red_bag (NewRegRedBagActivity): the red packet's amount, the open and close buttons.
 */
public class ActivityNewRedBagBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.count_text, 1);
        sViewsWithIds.put(R.id.open_button, 2);
        sViewsWithIds.put(R.id.back_button, 3);
    }

    @NonNull public final RelativeLayout rootLayout;
    @NonNull public final TextView countText;
    @NonNull public final Button openButton;
    @NonNull public final Button backButton;

    @Nullable
    private RedPacketResultViewModel mPresenter;
    private boolean mDirty;

    public ActivityNewRedBagBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] b = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        rootLayout = (RelativeLayout) b[0];
        rootLayout.setTag(null);
        countText = (TextView) b[1];
        openButton = (Button) b[2];
        backButton = (Button) b[3];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(@Nullable RedPacketResultViewModel presenter) {
        mPresenter = presenter;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(0);
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof RedPacketResultViewModel || variable == null) {
            setPresenter((RedPacketResultViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        RedPacketResultViewModel p = mPresenter;
        ObservableField<String> count = p == null ? null : p.countText;
        updateRegistration(0, count);
        countText.setText(count == null ? null : count.get());
        openButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onOpenClick);
        backButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onBackClick);
    }
}
