package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;

import app.home.ShareViewModel;

/**
 * Binding of activity_invite_share (InviteShareActivity): the invite poster (avatar, invite code,
 * name, level, QR code) that is captured for sharing, and the share options overlay.
 */
public class ActivityInviteShareBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.capture_area, 2);
        sViewsWithIds.put(R.id.avatar_image, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.subtitle_text, 5);
        sViewsWithIds.put(R.id.header_text, 6);
        sViewsWithIds.put(R.id.qr_image, 7);
        sViewsWithIds.put(R.id.more_button, 8);
        sViewsWithIds.put(R.id.overlay, 9);
        sViewsWithIds.put(R.id.share_friend, 10);
        sViewsWithIds.put(R.id.share_timeline, 11);
        sViewsWithIds.put(R.id.share_favorite, 12);
        sViewsWithIds.put(R.id.close_button, 13);
    }

    @NonNull public final LinearLayout rootLayout;
    @NonNull public final ImageView backButton;
    @NonNull public final LinearLayout captureArea;
    @NonNull public final ImageView avatarImage;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView headerText;
    @NonNull public final ImageView qrImage;
    @NonNull public final Button moreButton;
    @NonNull public final LinearLayout overlay;
    @NonNull public final Button shareFriend;
    @NonNull public final Button shareTimeline;
    @NonNull public final Button shareFavorite;
    @NonNull public final Button closeButton;

    @Nullable
    private ShareViewModel mPresenter;
    private boolean mDirty;

    public ActivityInviteShareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        Object[] b = mapBindings(bindingComponent, root, 14, null, sViewsWithIds);
        rootLayout = (LinearLayout) b[0];
        rootLayout.setTag(null);
        backButton = (ImageView) b[1];
        captureArea = (LinearLayout) b[2];
        avatarImage = (ImageView) b[3];
        titleText = (TextView) b[4];
        subtitleText = (TextView) b[5];
        headerText = (TextView) b[6];
        qrImage = (ImageView) b[7];
        moreButton = (Button) b[8];
        overlay = (LinearLayout) b[9];
        shareFriend = (Button) b[10];
        shareTimeline = (Button) b[11];
        shareFavorite = (Button) b[12];
        closeButton = (Button) b[13];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(@Nullable ShareViewModel presenter) {
        mPresenter = presenter;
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
        if (variable instanceof ShareViewModel || variable == null) {
            setPresenter((ShareViewModel) variable);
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
        ShareViewModel p = mPresenter;
        ObservableField<String> title = p == null ? null : p.title;
        ObservableField<String> subtitle = p == null ? null : p.subtitle;
        ObservableField<String> header = p == null ? null : p.header;
        updateRegistration(0, title);
        updateRegistration(1, subtitle);
        updateRegistration(2, header);
        titleText.setText(title == null ? null : title.get());
        subtitleText.setText(subtitle == null ? null : subtitle.get());
        headerText.setText(header == null ? null : header.get());
        backButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onBackClick);
        moreButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onMoreClick);
        shareFriend.setOnClickListener(p == null ? null : (View.OnClickListener) p::onShareFriend);
        shareTimeline.setOnClickListener(p == null ? null : (View.OnClickListener) p::onShareTimeline);
        shareFavorite.setOnClickListener(p == null ? null : (View.OnClickListener) p::onShareFavorite);
        closeButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onCloseClick);
    }
}
