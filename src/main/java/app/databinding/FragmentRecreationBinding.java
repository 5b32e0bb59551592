package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import app.home.HomeController;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.components.CustomFontTextView;
import com.dorletor.vlwalk.view.components.CustomImageView;
import com.dorletor.vlwalk.view.components.CustomScrollView;
import com.dorletor.vlwalk.view.components.VerticalSwipeRefreshLayout;

/**
 * Binding of fragment_recreation (recreation tab), the concrete HomeTabLayoutBinding: sign-in card,
 * coin card and target list bound to HomeController's fields and click handlers.
 */
public class FragmentRecreationBinding extends HomeTabLayoutBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.header_image, 1);
        sViewsWithIds.put(R.id.header_card, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.tab_frame, 4);
        sViewsWithIds.put(R.id.tab_scroll, 5);
        sViewsWithIds.put(R.id.tab_container, 6);
        sViewsWithIds.put(R.id.list_layout, 7);
        sViewsWithIds.put(R.id.refresh_layout, 8);
        sViewsWithIds.put(R.id.content_scroll, 9);
        sViewsWithIds.put(R.id.logo_image, 10);
        sViewsWithIds.put(R.id.emblem_image, 11);
        sViewsWithIds.put(R.id.title_text, 12);
        sViewsWithIds.put(R.id.subtitle_text, 13);
        sViewsWithIds.put(R.id.badge_text, 14);
        sViewsWithIds.put(R.id.footer_text, 15);
        sViewsWithIds.put(R.id.sign_button, 16);
        sViewsWithIds.put(R.id.reward_text, 17);
        sViewsWithIds.put(R.id.coin_card, 18);
        sViewsWithIds.put(R.id.target_section, 19);
    }

    /** Field slots: coins, subtitle, rewardText, htmlText, iconDrawable, backgroundDrawable, titleText, listVisibility. */
    private static final int FIELDS = 8;
    private static final long DATA_BIT = 1L << FIELDS;
    private static final long ALL_BITS = (1L << (FIELDS + 1)) - 1;

    public final View signButton;
    public final TextView rewardText;
    public final View coinCard;
    public final View targetSection;

    private long mDirtyFlags;

    public FragmentRecreationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }

    private FragmentRecreationBinding(DataBindingComponent bindingComponent, View root, Object[] b) {
        super(bindingComponent, root, FIELDS, (CustomImageView) b[1], (CardView) b[2], null, (View) b[3],
                (FrameLayout) b[4], (HorizontalScrollView) b[5], null, (LinearLayout) b[6], null,
                (RelativeLayout) b[7], (VerticalSwipeRefreshLayout) b[8], (CustomScrollView) b[9], (CustomImageView) b[10],
                (CustomImageView) b[11], (TextView) b[12], (TextView) b[13], (CustomFontTextView) b[14], (TextView) b[15], null);
        signButton = (View) b[16];
        rewardText = (TextView) b[17];
        coinCard = (View) b[18];
        targetSection = (View) b[19];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = ALL_BITS;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 2) {
            setData((HomeController) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable HomeController data) {
        mData = data;
        synchronized (this) {
            mDirtyFlags |= DATA_BIT;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final HomeController data = mData;
        ObservableField<?>[] fields = new ObservableField<?>[FIELDS];
        if (data != null) {
            fields = new ObservableField<?>[]{data.coins, data.subtitle, data.rewardText, data.htmlText,
                    data.iconDrawable, data.backgroundDrawable, data.titleText, data.listVisibility};
        }
        for (int i = 0; i < FIELDS; i++) {
            updateRegistration(i, fields[i]);
        }
        if ((dirty & DATA_BIT) != 0) {
            headerCard.setOnClickListener(data == null ? null : data::onCardClick);
            signButton.setOnClickListener(data == null ? null : data::onSignButtonClick);
            coinCard.setOnClickListener(data == null ? null : data::onWithdrawClick);
        }
        badgeText.setText((String) value(fields[0]));
        subtitleText.setText((String) value(fields[1]));
        rewardText.setText((String) value(fields[2]));
        footerText.setText((Spanned) value(fields[3]));
        emblemImage.setImageDrawable((Drawable) value(fields[4]));
        Drawable background = (Drawable) value(fields[5]);
        if (background != null) {
            signButton.setBackground(background);
        }
        titleText.setText((String) value(fields[6]));
        Integer visibility = (Integer) value(fields[7]);
        if (visibility != null) {
            targetSection.setVisibility(visibility);
        }
    }

    private static Object value(ObservableField<?> field) {
        return field == null ? null : field.get();
    }
}
