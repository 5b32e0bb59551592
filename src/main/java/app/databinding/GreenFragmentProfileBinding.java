package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.components.CustomImageView;

import app.profile.UserProfileViewModel;

/**
 * Binding of green_fragment_profile (green ProfileFragment), the concrete RefreshLayoutBinding:
 * stretch count (stepText, left), drink count (coinText, right), the sleep log entry; the
 * variable is UserProfileViewModel.
 */
public class GreenFragmentProfileBinding extends RefreshLayoutBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.scroll_layout, 2);
        sViewsWithIds.put(R.id.cover_image, 3);
        sViewsWithIds.put(R.id.overlay_view, 4);
        sViewsWithIds.put(R.id.loading_icon, 5);
        sViewsWithIds.put(R.id.cache_icon, 6);
        sViewsWithIds.put(R.id.branding_image, 7);
        sViewsWithIds.put(R.id.left_layout, 8);
        sViewsWithIds.put(R.id.right_layout, 9);
        sViewsWithIds.put(R.id.step_text, 10);
        sViewsWithIds.put(R.id.coin_text, 11);
        sViewsWithIds.put(R.id.sleep_layout, 12);
    }

    public final TextView stepText;
    public final TextView coinText;
    public final RelativeLayout sleepLayout;

    private boolean mDirty;

    public GreenFragmentProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private GreenFragmentProfileBinding(DataBindingComponent bindingComponent, View root, Object[] b) {
        super(bindingComponent, root, 2, (View) b[4], (CustomImageView) b[3], (CustomImageView) b[5],
                (CustomImageView) b[6], (CustomImageView) b[7], (RelativeLayout) b[8], (RelativeLayout) b[9],
                (SwipeRefreshLayout) b[0], (ScrollView) b[2]);
        stepText = (TextView) b[10];
        coinText = (TextView) b[11];
        sleepLayout = (RelativeLayout) b[12];
        setRootTag(root);
        invalidateAll();
    }

    public static GreenFragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.green_fragment_profile, parent, attachToParent);
    }

    @Override
    public void setData(@Nullable UserProfileViewModel data) {
        mData = data;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(0);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof UserProfileViewModel || variable == null) {
            setData((UserProfileViewModel) variable);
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
        UserProfileViewModel data = mData;
        ObservableField<String> step = data == null ? null : data.stepText;
        ObservableField<String> coin = data == null ? null : data.coinText;
        updateRegistration(0, step);
        updateRegistration(1, coin);
        stepText.setText(step == null ? null : step.get());
        coinText.setText(coin == null ? null : coin.get());
        sleepLayout.setOnClickListener(data == null ? null : (View.OnClickListener) data::onFirstItemClick);
        leftLayout.setOnClickListener(data == null ? null : (View.OnClickListener) data::onSecondItemClick);
        rightLayout.setOnClickListener(data == null ? null : (View.OnClickListener) data::onThirdItemClick);
    }
}
