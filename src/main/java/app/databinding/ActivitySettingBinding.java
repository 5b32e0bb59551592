package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorletor.vlwalk.R;

import app.home.WxLoginViewModel;

/**
 * Binding of activity_setting to a WxLoginViewModel: avatar, nickname, invite code, the WeChat row
 * (its state in guestStatusText) and the phone row (its state in wxStatusText), back and progress.
 * The guest status and the log-out button are set by SettingActivity.
 */
public class ActivitySettingBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.nickname_text, 3);
        sViewsWithIds.put(R.id.invite_code_text, 4);
        sViewsWithIds.put(R.id.guest_status, 5);
        sViewsWithIds.put(R.id.action_layout, 6);
        sViewsWithIds.put(R.id.wx_bind, 7);
        sViewsWithIds.put(R.id.wx_status, 8);
        sViewsWithIds.put(R.id.phone_bind, 9);
        sViewsWithIds.put(R.id.phone_status, 10);
        sViewsWithIds.put(R.id.btn_logout, 11);
        sViewsWithIds.put(R.id.progress, 12);
    }

    public final View backButton;
    public final ImageView ivAvatar;
    public final TextView nicknameText;
    public final TextView inviteCodeText;
    public final TextView guestStatus;
    public final View actionLayout;
    public final View wxBind;
    public final TextView wxStatus;
    public final View phoneBind;
    public final TextView phoneStatus;
    public final View btnLogout;
    public final View progress;

    public WxLoginViewModel mPresenter;
    private boolean mDirty;

    public ActivitySettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 6);
        Object[] b = mapBindings(bindingComponent, root, 13, null, sViewsWithIds);
        backButton = (View) b[1];
        ivAvatar = (ImageView) b[2];
        nicknameText = (TextView) b[3];
        inviteCodeText = (TextView) b[4];
        guestStatus = (TextView) b[5];
        actionLayout = (View) b[6];
        wxBind = (View) b[7];
        wxStatus = (TextView) b[8];
        phoneBind = (View) b[9];
        phoneStatus = (TextView) b[10];
        btnLogout = (View) b[11];
        progress = (View) b[12];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(WxLoginViewModel presenter) {
        mPresenter = presenter;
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
        final WxLoginViewModel p = mPresenter;
        updateRegistration(0, p == null ? null : p.nickname);
        updateRegistration(1, p == null ? null : p.phone);
        updateRegistration(2, p == null ? null : p.wxStatusText);
        updateRegistration(3, p == null ? null : p.guestStatusText);
        updateRegistration(4, p == null ? null : p.actionVisibility);
        updateRegistration(5, p == null ? null : p.loadingVisibility);
        TextViewBindingAdapter.setText(nicknameText, p == null ? null : p.nickname.get());
        TextViewBindingAdapter.setText(inviteCodeText, p == null ? null : p.phone.get());
        TextViewBindingAdapter.setText(phoneStatus, p == null ? null : p.wxStatusText.get());
        TextViewBindingAdapter.setText(wxStatus, p == null ? null : p.guestStatusText.get());
        Integer actions = p == null ? null : p.actionVisibility.get();
        actionLayout.setVisibility(actions == null ? View.VISIBLE : actions);
        Integer loading = p == null ? null : p.loadingVisibility.get();
        progress.setVisibility(loading == null ? View.GONE : loading);
        backButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onBackClick);
        wxBind.setOnClickListener(p == null ? null : (View.OnClickListener) p::onWeChatClick);
        phoneBind.setOnClickListener(p == null ? null : (View.OnClickListener) p::onPhoneBindClick);
    }
}
