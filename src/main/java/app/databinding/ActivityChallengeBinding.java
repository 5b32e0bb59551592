package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import app.home.RedPacketViewModel;
import com.dorletor.vlwalk.R;

/**
 * Binding of activity_challenge (step challenge), bound to RedPacketViewModel.
 */
public class ActivityChallengeBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.score_text, 3);
        sViewsWithIds.put(R.id.amount_text, 4);
        sViewsWithIds.put(R.id.user_name_text, 5);
        sViewsWithIds.put(R.id.level_text, 6);
        sViewsWithIds.put(R.id.count_text, 7);
        sViewsWithIds.put(R.id.time_text, 8);
        sViewsWithIds.put(R.id.status_text, 9);
        sViewsWithIds.put(R.id.status_icon, 10);
        sViewsWithIds.put(R.id.action_button, 11);
        sViewsWithIds.put(R.id.countdown_text, 12);
        sViewsWithIds.put(R.id.share_button, 13);
        sViewsWithIds.put(R.id.invite_button, 14);
        sViewsWithIds.put(R.id.loading_view, 15);
        sViewsWithIds.put(R.id.empty_view, 16);
        sViewsWithIds.put(R.id.error_view, 17);
        sViewsWithIds.put(R.id.result_layout, 18);
    }

    public final View backButton;
    public final TextView titleText;
    public final TextView scoreText;
    public final TextView amountText;
    public final TextView userNameText;
    public final TextView levelText;
    public final TextView countText;
    public final TextView timeText;
    public final TextView statusText;
    public final ImageView statusIcon;
    public final Button actionButton;
    public final TextView countdownText;
    public final View shareButton;
    public final View inviteButton;
    public final View loadingView;
    public final View emptyView;
    public final View errorView;
    public final View resultLayout;

    private RedPacketViewModel mPresenter;
    private boolean mDirty;

    public ActivityChallengeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 16);
        Object[] b = mapBindings(bindingComponent, root, 19, null, sViewsWithIds);
        backButton = (View) b[1];
        titleText = (TextView) b[2];
        scoreText = (TextView) b[3];
        amountText = (TextView) b[4];
        userNameText = (TextView) b[5];
        levelText = (TextView) b[6];
        countText = (TextView) b[7];
        timeText = (TextView) b[8];
        statusText = (TextView) b[9];
        statusIcon = (ImageView) b[10];
        actionButton = (Button) b[11];
        countdownText = (TextView) b[12];
        shareButton = (View) b[13];
        inviteButton = (View) b[14];
        loadingView = (View) b[15];
        emptyView = (View) b[16];
        errorView = (View) b[17];
        resultLayout = (View) b[18];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(RedPacketViewModel presenter) {
        mPresenter = presenter;
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    public RedPacketViewModel getPresenter() {
        return mPresenter;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable == null || variable instanceof RedPacketViewModel) {
            setPresenter((RedPacketViewModel) variable);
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
        final RedPacketViewModel p = mPresenter;
        updateRegistration(0, p == null ? null : p.errorVisible);
        updateRegistration(1, p == null ? null : p.countdownText);
        updateRegistration(2, p == null ? null : p.emptyVisible);
        updateRegistration(3, p == null ? null : p.level);
        updateRegistration(4, p == null ? null : p.statusIcon);
        updateRegistration(5, p == null ? null : p.loadingVisible);
        updateRegistration(6, p == null ? null : p.buttonEnabled);
        updateRegistration(7, p == null ? null : p.title);
        updateRegistration(8, p == null ? null : p.time);
        updateRegistration(9, p == null ? null : p.statusText);
        updateRegistration(10, p == null ? null : p.amount);
        updateRegistration(11, p == null ? null : p.resultVisible);
        updateRegistration(12, p == null ? null : p.userName);
        updateRegistration(13, p == null ? null : p.score);
        updateRegistration(14, p == null ? null : p.buttonText);
        updateRegistration(15, p == null ? null : p.count);
        if (p == null) {
            backButton.setOnClickListener(null);
            shareButton.setOnClickListener(null);
            errorView.setOnClickListener(null);
            inviteButton.setOnClickListener(null);
            actionButton.setOnClickListener(null);
            return;
        }
        if (p.errorVisible.get() != null) errorView.setVisibility(p.errorVisible.get());
        countdownText.setText(p.countdownText.get());
        if (p.emptyVisible.get() != null) emptyView.setVisibility(p.emptyVisible.get());
        levelText.setText(p.level.get());
        statusIcon.setImageDrawable(p.statusIcon.get());
        if (p.loadingVisible.get() != null) loadingView.setVisibility(p.loadingVisible.get());
        actionButton.setEnabled(Boolean.TRUE.equals(p.buttonEnabled.get()));
        titleText.setText(p.title.get());
        timeText.setText(p.time.get());
        statusText.setText(p.statusText.get());
        amountText.setText(p.amount.get());
        if (p.resultVisible.get() != null) resultLayout.setVisibility(p.resultVisible.get());
        userNameText.setText(p.userName.get());
        scoreText.setText(p.score.get());
        actionButton.setText(p.buttonText.get());
        countText.setText(p.count.get());
        backButton.setOnClickListener(p::onBackClick);
        shareButton.setOnClickListener(p::onShareClick);
        errorView.setOnClickListener(p::onRetryClick);
        inviteButton.setOnClickListener(p::onInviteClick);
        actionButton.setOnClickListener(p::onActionClick);
    }
}
