package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;

import app.home.SleepRisePresenter;

/**
 * Binding of activity_sleep_rise (SleepRiseActivity): back, rules, log, the two check-ins, the reminder times and their settings button.
 */
public class ActivitySleepRiseBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.tips_button, 2);
        sViewsWithIds.put(R.id.log_button, 3);
        sViewsWithIds.put(R.id.rise_button, 4);
        sViewsWithIds.put(R.id.sleep_button, 5);
        sViewsWithIds.put(R.id.rise_time_text, 6);
        sViewsWithIds.put(R.id.sleep_time_text, 7);
        sViewsWithIds.put(R.id.warn_button, 8);
    }

    public final ImageView backButton;
    public final TextView tipsButton;
    public final TextView logButton;
    public final Button riseButton;
    public final Button sleepButton;
    public final TextView riseTimeText;
    public final TextView sleepTimeText;
    public final Button warnButton;

    private SleepRisePresenter mPresenter;
    private boolean mDirty;

    public ActivitySleepRiseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        Object[] b = mapBindings(bindingComponent, root, 9, null, sViewsWithIds);
        backButton = (ImageView) b[1];
        tipsButton = (TextView) b[2];
        logButton = (TextView) b[3];
        riseButton = (Button) b[4];
        sleepButton = (Button) b[5];
        riseTimeText = (TextView) b[6];
        sleepTimeText = (TextView) b[7];
        warnButton = (Button) b[8];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(SleepRisePresenter presenter) {
        mPresenter = presenter;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(0);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable == null || variable instanceof SleepRisePresenter) {
            setPresenter((SleepRisePresenter) variable);
            return true;
        }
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
        final SleepRisePresenter p = mPresenter;
        ObservableField<String> rise = p == null ? null : p.riseTimeText;
        ObservableField<String> sleep = p == null ? null : p.sleepTimeText;
        updateRegistration(0, rise);
        updateRegistration(1, sleep);
        riseTimeText.setText(rise == null ? null : rise.get());
        sleepTimeText.setText(sleep == null ? null : sleep.get());
        backButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onBackClick);
        tipsButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onTipsClick);
        logButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onLogClick);
        riseButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onRiseClick);
        sleepButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onSleepClick);
        warnButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onWarnClick);
    }
}
