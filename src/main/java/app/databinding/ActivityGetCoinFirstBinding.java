package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;

import app.home.AwardViewModel;

/**
 * Binding of activity_get_coin_first (GetCoinFirstActivity): the new-user award, the claim
 * button and the bind WeChat / bind phone / invite rows.
 */
public class ActivityGetCoinFirstBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.award_text, 2);
        sViewsWithIds.put(R.id.claim_button, 3);
        sViewsWithIds.put(R.id.wechat_award_text, 4);
        sViewsWithIds.put(R.id.wechat_button, 5);
        sViewsWithIds.put(R.id.phone_award_text, 6);
        sViewsWithIds.put(R.id.phone_button, 7);
        sViewsWithIds.put(R.id.invite_award_text, 8);
        sViewsWithIds.put(R.id.invite_button, 9);
    }

    @NonNull public final LinearLayout rootLayout;
    @NonNull public final Button backButton;
    @NonNull public final TextView awardText;
    @NonNull public final Button claimButton;
    @NonNull public final TextView wechatAwardText;
    @NonNull public final Button wechatButton;
    @NonNull public final TextView phoneAwardText;
    @NonNull public final Button phoneButton;
    @NonNull public final TextView inviteAwardText;
    @NonNull public final Button inviteButton;

    @Nullable
    private AwardViewModel mViewModel;
    private boolean mDirty;

    public ActivityGetCoinFirstBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 7);
        Object[] b = mapBindings(bindingComponent, root, 10, null, sViewsWithIds);
        rootLayout = (LinearLayout) b[0];
        rootLayout.setTag(null);
        backButton = (Button) b[1];
        awardText = (TextView) b[2];
        claimButton = (Button) b[3];
        wechatAwardText = (TextView) b[4];
        wechatButton = (Button) b[5];
        phoneAwardText = (TextView) b[6];
        phoneButton = (Button) b[7];
        inviteAwardText = (TextView) b[8];
        inviteButton = (Button) b[9];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable AwardViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(2);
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
        if (2 == variableId) {
            setViewModel((AwardViewModel) variable);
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
        AwardViewModel m = mViewModel;
        text(0, m == null ? null : m.awardText, awardText);
        text(1, m == null ? null : m.wechatAwardText, wechatAwardText);
        text(2, m == null ? null : m.wechatButtonText, wechatButton);
        text(3, m == null ? null : m.phoneAwardText, phoneAwardText);
        text(4, m == null ? null : m.phoneButtonText, phoneButton);
        text(5, m == null ? null : m.inviteAwardText, inviteAwardText);
        text(6, m == null ? null : m.inviteButtonText, inviteButton);
        backButton.setOnClickListener(m == null ? null : (View.OnClickListener) m::onBackClick);
        claimButton.setOnClickListener(m == null ? null : (View.OnClickListener) m::onClaimClick);
        wechatButton.setOnClickListener(m == null ? null : (View.OnClickListener) m::onBindWechatClick);
        phoneButton.setOnClickListener(m == null ? null : (View.OnClickListener) m::onBindPhoneClick);
        inviteButton.setOnClickListener(m == null ? null : (View.OnClickListener) m::onInviteClick);
    }

    private void text(int slot, ObservableField<String> field, TextView view) {
        updateRegistration(slot, field);
        view.setText(field == null ? null : field.get());
    }
}
