package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;

import app.home.SleepRiseWarnPresenter;

/**
 * Binding of activity_sleep_rise_warn (SleepRiseWarnActivity): back, the two reminder times and their on/off switches.
 */
public class ActivitySleepRiseWarnBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.rise_time_text, 2);
        sViewsWithIds.put(R.id.sleep_time_text, 3);
        sViewsWithIds.put(R.id.rise_switch, 4);
        sViewsWithIds.put(R.id.sleep_switch, 5);
    }

    public final ImageView backButton;
    public final TextView riseTimeText;
    public final TextView sleepTimeText;
    public final Switch riseSwitch;
    public final Switch sleepSwitch;

    private SleepRiseWarnPresenter mPresenter;
    private boolean mDirty;

    public ActivitySleepRiseWarnBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 4);
        Object[] b = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        backButton = (ImageView) b[1];
        riseTimeText = (TextView) b[2];
        sleepTimeText = (TextView) b[3];
        riseSwitch = (Switch) b[4];
        sleepSwitch = (Switch) b[5];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(SleepRiseWarnPresenter presenter) {
        mPresenter = presenter;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(0);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable == null || variable instanceof SleepRiseWarnPresenter) {
            setPresenter((SleepRiseWarnPresenter) variable);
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
        final SleepRiseWarnPresenter p = mPresenter;
        ObservableField<String> rise = p == null ? null : p.riseTimeText;
        ObservableField<String> sleep = p == null ? null : p.sleepTimeText;
        ObservableField<Boolean> riseOn = p == null ? null : p.riseOn;
        ObservableField<Boolean> sleepOn = p == null ? null : p.sleepOn;
        updateRegistration(0, rise);
        updateRegistration(1, sleep);
        updateRegistration(2, riseOn);
        updateRegistration(3, sleepOn);
        riseTimeText.setText(rise == null ? null : rise.get());
        sleepTimeText.setText(sleep == null ? null : sleep.get());
        riseSwitch.setOnCheckedChangeListener(null);
        sleepSwitch.setOnCheckedChangeListener(null);
        riseSwitch.setChecked(riseOn != null && Boolean.TRUE.equals(riseOn.get()));
        sleepSwitch.setChecked(sleepOn != null && Boolean.TRUE.equals(sleepOn.get()));
        riseSwitch.setOnCheckedChangeListener(p == null ? null : (CompoundButton.OnCheckedChangeListener) p::onRiseSwitch);
        sleepSwitch.setOnCheckedChangeListener(p == null ? null : (CompoundButton.OnCheckedChangeListener) p::onSleepSwitch);
        backButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onBackClick);
        riseTimeText.setOnClickListener(p == null ? null : (View.OnClickListener) p::onRiseTimeClick);
        sleepTimeText.setOnClickListener(p == null ? null : (View.OnClickListener) p::onSleepTimeClick);
    }
}
