package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.dorletor.vlwalk.R;

import app.home.ExchangeCardModel;

/**
 * Binding of activity_get_coin, the coin popup of GetCoinActivity, which holds it as its base
 * FoxStreamerLayoutBinding. Views of the base the layout does not have stay null.
 */
public class ActivityGetCoinBinding extends FoxStreamerLayoutBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.back_button, 2);
        sViewsWithIds.put(R.id.center_layout, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.subtitle_text, 5);
        sViewsWithIds.put(R.id.next_button, 6);
        sViewsWithIds.put(R.id.share_button, 7);
        sViewsWithIds.put(R.id.footer_layout, 8);
        sViewsWithIds.put(R.id.left_frame, 9);
        sViewsWithIds.put(R.id.right_frame, 10);
    }

    private boolean mDirty;

    public ActivityGetCoinBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ActivityGetCoinBinding(DataBindingComponent bindingComponent, View root, Object[] b) {
        super(bindingComponent, root, 5, null, null, (Button) b[2], (Button) b[6], (Button) b[7],
                (FrameLayout) b[9], (FrameLayout) b[10], null, null, null, null, null, null, null, null,
                (RelativeLayout) b[1], null, null, (RelativeLayout) b[3], null, null, (RelativeLayout) b[8],
                (ScrollView) b[0], (TextView) b[4], null, (TextView) b[5]);
        contentScroll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setContent(@Nullable ExchangeCardModel content) {
        mContent = content;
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
        if (variable instanceof ExchangeCardModel || variable == null) {
            setContent((ExchangeCardModel) variable);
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
        final ExchangeCardModel m = mContent;
        if (m == null) {
            for (int i = 0; i < 5; i++) {
                updateRegistration(i, null);
            }
            backButton.setOnClickListener(null);
            nextButton.setOnClickListener(null);
            shareButton.setOnClickListener(null);
            return;
        }
        text(0, m.titleText, titleText);
        text(1, m.subtitleText, subtitleText);
        text(2, m.buttonText, nextButton);
        visibility(3, m.buttonVisibility, nextButton);
        visibility(4, m.inviteVisibility, shareButton);
        backButton.setOnClickListener(m::onCloseClick);
        nextButton.setOnClickListener(m::onConfirmClick);
        shareButton.setOnClickListener(m::onInviteClick);
    }

    private void text(int slot, ObservableField<String> field, TextView view) {
        updateRegistration(slot, field);
        view.setText(field == null ? null : field.get());
    }

    private void visibility(int slot, ObservableField<Integer> field, View view) {
        updateRegistration(slot, field);
        Integer value = field == null ? null : field.get();
        if (value != null) {
            view.setVisibility(value);
        }
    }
}
