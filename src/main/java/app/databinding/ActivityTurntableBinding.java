package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;

import app.home.TurntablePresenter;

/**
 * Binding of activity_turntable (TurntableActivity): back, the wheel, spin and more-spins buttons,
 * spins left, prizes, the last result and the native ad container.
 */
public class ActivityTurntableBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.wheel_image, 2);
        sViewsWithIds.put(R.id.spin_button, 3);
        sViewsWithIds.put(R.id.more_button, 4);
        sViewsWithIds.put(R.id.left_text, 5);
        sViewsWithIds.put(R.id.prizes_text, 6);
        sViewsWithIds.put(R.id.result_text, 7);
        sViewsWithIds.put(R.id.ad_container, 8);
    }

    public final ImageView backButton;
    public final ImageView wheelImage;
    public final Button spinButton;
    public final Button moreButton;
    public final TextView leftText;
    public final TextView prizesText;
    public final TextView resultText;
    public final FrameLayout adContainer;

    private TurntablePresenter mPresenter;
    private boolean mDirty;

    public ActivityTurntableBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3);
        Object[] b = mapBindings(bindingComponent, root, 9, null, sViewsWithIds);
        backButton = (ImageView) b[1];
        wheelImage = (ImageView) b[2];
        spinButton = (Button) b[3];
        moreButton = (Button) b[4];
        leftText = (TextView) b[5];
        prizesText = (TextView) b[6];
        resultText = (TextView) b[7];
        adContainer = (FrameLayout) b[8];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(TurntablePresenter presenter) {
        mPresenter = presenter;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(0);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable == null || variable instanceof TurntablePresenter) {
            setPresenter((TurntablePresenter) variable);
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
        final TurntablePresenter p = mPresenter;
        ObservableField<String> left = p == null ? null : p.leftText;
        ObservableField<String> prizes = p == null ? null : p.prizesText;
        ObservableField<String> result = p == null ? null : p.resultText;
        updateRegistration(0, left);
        updateRegistration(1, prizes);
        updateRegistration(2, result);
        leftText.setText(left == null ? null : left.get());
        prizesText.setText(prizes == null ? null : prizes.get());
        resultText.setText(result == null ? null : result.get());
        backButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onBackClick);
        spinButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onSpinClick);
        moreButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onMoreSpinsClick);
    }
}
