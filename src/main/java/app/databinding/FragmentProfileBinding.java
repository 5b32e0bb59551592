package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorletor.vlwalk.R;

import app.home.UserCenterViewModel;

/**
 * Binding of fragment_profile (the profile tab) to a UserCenterViewModel.
 */
public class FragmentProfileBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.status_bar_view, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.header_layout, 3);
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.login_text, 5);
        sViewsWithIds.put(R.id.level_layout, 6);
        sViewsWithIds.put(R.id.nickname_text, 7);
        sViewsWithIds.put(R.id.copy_button, 8);
        sViewsWithIds.put(R.id.guest_text, 9);
        sViewsWithIds.put(R.id.guest_login_button, 10);
        sViewsWithIds.put(R.id.id_layout, 11);
        sViewsWithIds.put(R.id.user_id_text, 12);
        sViewsWithIds.put(R.id.message_icon, 13);
        sViewsWithIds.put(R.id.balance_text, 14);
        sViewsWithIds.put(R.id.money_text, 15);
        sViewsWithIds.put(R.id.cash_item, 16);
        sViewsWithIds.put(R.id.invite_code_item, 17);
        sViewsWithIds.put(R.id.invite_item, 18);
        sViewsWithIds.put(R.id.withdraw_log_item, 19);
        sViewsWithIds.put(R.id.step_log_item, 20);
        sViewsWithIds.put(R.id.high_task_item, 21);
        sViewsWithIds.put(R.id.body_item, 22);
        sViewsWithIds.put(R.id.message_item, 23);
        sViewsWithIds.put(R.id.feedback_item, 24);
        sViewsWithIds.put(R.id.setting_item, 25);
        sViewsWithIds.put(R.id.ad_placeholder, 26);
        sViewsWithIds.put(R.id.ad_container, 27);
    }

    public final View statusBarView;
    public final SwipeRefreshLayout refreshLayout;
    public final View headerLayout;
    public final ImageView avatar;
    public final TextView loginText;
    public final View levelLayout;
    public final TextView nicknameText;
    public final TextView copyButton;
    public final TextView guestText;
    public final TextView guestLoginButton;
    public final View idLayout;
    public final TextView userIdText;
    public final ImageView messageIcon;
    public final TextView balanceText;
    public final TextView moneyText;
    public final View cashItem;
    public final View inviteCodeItem;
    public final View inviteItem;
    public final View withdrawLogItem;
    public final View stepLogItem;
    public final View highTaskItem;
    public final View bodyItem;
    public final View messageItem;
    public final View feedbackItem;
    public final View settingItem;
    public final View adPlaceholder;
    public final FrameLayout adContainer;

    public UserCenterViewModel mViewModel;
    private boolean mDirty;

    public FragmentProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 12);
        Object[] b = mapBindings(bindingComponent, root, 28, null, sViewsWithIds);
        statusBarView = (View) b[1];
        refreshLayout = (SwipeRefreshLayout) b[2];
        headerLayout = (View) b[3];
        avatar = (ImageView) b[4];
        loginText = (TextView) b[5];
        levelLayout = (View) b[6];
        nicknameText = (TextView) b[7];
        copyButton = (TextView) b[8];
        guestText = (TextView) b[9];
        guestLoginButton = (TextView) b[10];
        idLayout = (View) b[11];
        userIdText = (TextView) b[12];
        messageIcon = (ImageView) b[13];
        balanceText = (TextView) b[14];
        moneyText = (TextView) b[15];
        cashItem = (View) b[16];
        inviteCodeItem = (View) b[17];
        inviteItem = (View) b[18];
        withdrawLogItem = (View) b[19];
        stepLogItem = (View) b[20];
        highTaskItem = (View) b[21];
        bodyItem = (View) b[22];
        messageItem = (View) b[23];
        feedbackItem = (View) b[24];
        settingItem = (View) b[25];
        adPlaceholder = (View) b[26];
        adContainer = (FrameLayout) b[27];
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentProfileBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }

    public void setViewModel(UserCenterViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
        notifyPropertyChanged(2);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 2) {
            setViewModel((UserCenterViewModel) variable);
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
        final UserCenterViewModel vm = mViewModel;
        ObservableField<?>[] fields = vm == null ? new ObservableField<?>[12] : new ObservableField<?>[]{
                vm.nickname, vm.userId, vm.balanceText, vm.moneyText, vm.vipIcon, vm.textColor,
                vm.teamVisibility, vm.levelVisibility, vm.inviteVisibility, vm.withdrawVisibility,
                vm.vipVisibility, vm.bonusVisibility};
        for (int i = 0; i < fields.length; i++) {
            updateRegistration(i, fields[i]);
        }
        if (vm == null) {
            return;
        }
        TextViewBindingAdapter.setText(nicknameText, vm.nickname.get());
        TextViewBindingAdapter.setText(userIdText, vm.userId.get());
        TextViewBindingAdapter.setText(balanceText, vm.balanceText.get());
        TextViewBindingAdapter.setText(moneyText, vm.moneyText.get());
        Drawable icon = vm.vipIcon.get();
        messageIcon.setImageDrawable(icon);
        if (vm.textColor.get() != null) {
            balanceText.setTextColor(vm.textColor.get());
            moneyText.setTextColor(vm.textColor.get());
        }
        visibility(loginText, vm.teamVisibility.get());
        visibility(levelLayout, vm.levelVisibility.get());
        visibility(guestText, vm.inviteVisibility.get());
        visibility(guestLoginButton, vm.withdrawVisibility.get());
        visibility(inviteCodeItem, vm.vipVisibility.get());
        visibility(idLayout, vm.bonusVisibility.get());

        loginText.setOnClickListener(vm::onLoginClick);
        guestLoginButton.setOnClickListener(vm::onLoginClick);
        avatar.setOnClickListener(vm::onEditInfoClick);
        copyButton.setOnClickListener(vm::onCopyAccountClick);
        messageIcon.setOnClickListener(vm::onMessageClick);
        cashItem.setOnClickListener(vm::onMyTeamClick);
        inviteCodeItem.setOnClickListener(vm::onWalletClick);
        inviteItem.setOnClickListener(vm::onSettingClick);
        withdrawLogItem.setOnClickListener(vm::onInviteClick);
        stepLogItem.setOnClickListener(vm::onAddressClick);
        highTaskItem.setOnClickListener(vm::onProfileClick);
        bodyItem.setOnClickListener(vm::onWithdrawClick);
        messageItem.setOnClickListener(vm::onMessageClick);
        feedbackItem.setOnClickListener(vm::onServiceClick);
        settingItem.setOnClickListener(vm::onEditInfoClick);
    }

    private static void visibility(View view, Integer value) {
        if (value != null) {
            view.setVisibility(value);
        }
    }
}
