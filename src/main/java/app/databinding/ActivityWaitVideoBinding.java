package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;

import app.home.WaitVideoPresenter;

/**
 * Binding of activity_wait_video (WaitVideoActivity): the countdown, the close button and the ad
 * container.
 */
public class ActivityWaitVideoBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.tip_text, 2);
        sViewsWithIds.put(R.id.time_text, 3);
        sViewsWithIds.put(R.id.ad_container, 4);
    }

    @NonNull public final LinearLayout rootLayout;
    @NonNull public final Button backButton;
    @NonNull public final TextView tipText;
    @NonNull public final TextView timeText;
    @NonNull public final FrameLayout adContainer;

    @Nullable
    private WaitVideoPresenter mPresenter;
    private boolean mDirty;

    public ActivityWaitVideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] b = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        rootLayout = (LinearLayout) b[0];
        rootLayout.setTag(null);
        backButton = (Button) b[1];
        tipText = (TextView) b[2];
        timeText = (TextView) b[3];
        adContainer = (FrameLayout) b[4];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(@Nullable WaitVideoPresenter presenter) {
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
        if (variable instanceof WaitVideoPresenter || variable == null) {
            setPresenter((WaitVideoPresenter) variable);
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
        WaitVideoPresenter p = mPresenter;
        ObservableField<String> time = p == null ? null : p.timeText;
        updateRegistration(0, time);
        timeText.setText(time == null ? null : time.get());
        backButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onBackClick);
    }
}
