package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.components.CustomImageView;
import com.dorletor.vlwalk.view.components.NineLuckPan;

import app.home.LuckWheelData;

/**
 * Binding of activity_nine_pan (NinePanActivity, through LuckWheelLayoutBinding): back, gift,
 * the wheel entry, the two entry lists and the wheel overlay with its draw and close buttons.
 */
public class ActivityNinePanBinding extends LuckWheelLayoutBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.left_button, 1);
        sViewsWithIds.put(R.id.right_button, 2);
        sViewsWithIds.put(R.id.mask, 3);
        sViewsWithIds.put(R.id.background, 4);
        sViewsWithIds.put(R.id.icon, 5);
        sViewsWithIds.put(R.id.left_layout, 6);
        sViewsWithIds.put(R.id.right_layout, 7);
        sViewsWithIds.put(R.id.wheel_layout, 8);
        sViewsWithIds.put(R.id.luck_pan, 9);
        sViewsWithIds.put(R.id.top_list, 10);
        sViewsWithIds.put(R.id.bottom_list, 11);
        sViewsWithIds.put(R.id.powered_by, 12);
    }

    public final CustomImageView mask;
    public final CustomImageView icon;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final TextView poweredBy;

    private boolean mDirty;

    public ActivityNinePanBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private ActivityNinePanBinding(DataBindingComponent bindingComponent, View root, Object[] b) {
        super(bindingComponent, root, 1, (ImageButton) b[1], (ImageButton) b[2], (CustomImageView) b[3],
                (CustomImageView) b[4], (CustomImageView) b[5], (LinearLayout) b[6], (LinearLayout) b[7],
                (RelativeLayout) b[8], (RelativeLayout) b[0], (NineLuckPan) b[9], (RecyclerView) b[10],
                (RecyclerView) b[11], (TextView) b[12]);
        mask = (CustomImageView) b[3];
        icon = (CustomImageView) b[5];
        leftLayout = (LinearLayout) b[6];
        rightLayout = (LinearLayout) b[7];
        poweredBy = (TextView) b[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setData(LuckWheelData data) {
        mData = data;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(0);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable == null || variable instanceof LuckWheelData) {
            setData((LuckWheelData) variable);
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
        final LuckWheelData p = mData;
        ObservableField<String> left = p == null ? null : p.leftText;
        updateRegistration(0, left);
        poweredBy.setText(left == null ? null : left.get());
        leftButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onBackClick);
        rightButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onGiftClick);
        icon.setOnClickListener(p == null ? null : (View.OnClickListener) p::openWheel);
        mask.setOnClickListener(p == null ? null : (View.OnClickListener) p::onCloseClick);
        leftLayout.setOnClickListener(p == null ? null : (View.OnClickListener) p::onDrawClick);
        rightLayout.setOnClickListener(p == null ? null : (View.OnClickListener) p::onCloseClick);
    }
}
