/*
 * Concrete binding that applies an AboutViewModel to the views: setData stores the model and sets
 * a dirty bit, requestRebind schedules executeBindings, and executeBindings takes and clears the
 * bits to choose what to refresh. Three reusable click listeners forward clicks on the close
 * button, mboundView3 and mboundView4 to the model, and the model's version ObservableField is
 * shown in mboundView2. That field stays registered at local slot 0, so its changes return through
 * onFieldChange, set bit 1 and trigger another pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.home.AboutViewModel;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.components.CustomImageView;

public class ActivityAboutUsBindingImpl extends ActivityAboutUsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout mboundView0;
    @NonNull
    public final TextView mboundView2;
    @NonNull
    public final RelativeLayout mboundView3;
    @NonNull
    public final RelativeLayout mboundView4;
    /**
     * Kept across passes and rebound to the current model, so no listener object is created per
     * bind.
     */
    public PrimaryClickListener mDataOnBackClickAndroidViewViewOnClickListener;
    public SecondaryClickListener mDataOnCheckUpdateClickAndroidViewViewOnClickListener;
    public TertiaryClickListener mDataOnRateClickAndroidViewViewOnClickListener;
    /**
     * Bit 1: version field changed; bit 2: new model set; bit 4: full invalidation. Every access
     * here is inside synchronized(this).
     */
    public long mDirtyFlags;

    static {
        sIncludes = null;
        // Views looked up by id fill slots 5 to 9 of the 10-slot array from mapBindings; slots 0
        // to 4 are the tagged views cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo_view, 5);
        sViewsWithIds.put(R.id.arrow_icon, 6);
        sViewsWithIds.put(R.id.close_button, 7);
        sViewsWithIds.put(R.id.bottom_icon, 8);
        sViewsWithIds.put(R.id.version, 9);
    }

    public ActivityAboutUsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public ActivityAboutUsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ImageButton)bindings[1], (CustomImageView)bindings[8], (CustomImageView)bindings[7], (CustomImageView)bindings[6], (TextView)bindings[9], (TextView)bindings[5]);
        this.mDirtyFlags = -1L;
        this.closeButton.setTag(null);
        this.mboundView0 = (RelativeLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView)bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (RelativeLayout)bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (RelativeLayout)bindings[4];
        this.mboundView4.setTag(null);
        this.setRootTag(root);
        // Replaces the all-ones start value with bit 4 and schedules the first pass, so the views
        // are bound even before a model is set.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 is the id setData reports through notifyPropertyChanged; any other id is ignored
        // and returns false.
        if (2 == variableId) {
            this.setData((AboutViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setData(@Nullable AboutViewModel Data) {
        this.mData = Data;
        synchronized(this) {
            // The bit is set before notifying and rebinding so the scheduled pass sees the new
            // model.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field: the version ObservableField watched by
        // executeBindings.
        switch (localFieldId) {
            case 0:
                return this.onTitleChanged((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onTitleChanged(ObservableField<String> field, int fieldId) {
        if (0 == fieldId) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock: a change made during this pass sets fresh bits and
        // schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String titleGet = null;
        AboutViewModel titleInternal = this.mData;
        long dirtyFlagsTitle = dirtyFlags & 7L;
        ActivityAboutUsBindingImpl.TertiaryClickListener TertiaryClickListener = null;
        ActivityAboutUsBindingImpl.SecondaryClickListener secondaryAndroidViewView = null;
        ActivityAboutUsBindingImpl.PrimaryClickListener primaryAndroidViewView = null;
        if (dirtyFlagsTitle != 0L) {
            // Listeners are rebound only for bits 2 or 4 (mask 6). Example: a version change alone
            // gives flags 1, and 1 & 6 is 0, so the listeners stay and only the text is reread.
            if ((dirtyFlags & 6L) != 0L && titleInternal != null) {
                if (this.mDataOnRateClickAndroidViewViewOnClickListener == null) {
                    this.mDataOnRateClickAndroidViewViewOnClickListener = new TertiaryClickListener();
                }

                TertiaryClickListener = this.mDataOnRateClickAndroidViewViewOnClickListener.withData(titleInternal);
                if (this.mDataOnCheckUpdateClickAndroidViewViewOnClickListener == null) {
                    this.mDataOnCheckUpdateClickAndroidViewViewOnClickListener = new SecondaryClickListener();
                }

                secondaryAndroidViewView = this.mDataOnCheckUpdateClickAndroidViewViewOnClickListener.withData(titleInternal);
                if (this.mDataOnBackClickAndroidViewViewOnClickListener == null) {
                    this.mDataOnBackClickAndroidViewViewOnClickListener = new PrimaryClickListener();
                }

                primaryAndroidViewView = this.mDataOnBackClickAndroidViewViewOnClickListener.withData(titleInternal);
            }

            ObservableField<String> title = null;
            if (titleInternal != null) {
                title = titleInternal.version;
            }

            // Moves the slot 0 observation to the current version field, or drops it when the
            // model or field is null.
            this.updateRegistration(0, title);
            if (title != null) {
                titleGet = title.get();
            }
        }

        if ((dirtyFlags & 6L) != 0L) {
            // With a null model the three locals stay null, so these calls remove the click
            // handlers.
            this.closeButton.setOnClickListener(primaryAndroidViewView);
            this.mboundView3.setOnClickListener(secondaryAndroidViewView);
            this.mboundView4.setOnClickListener(TertiaryClickListener);
        }

        if (dirtyFlagsTitle != 0L) {
            // A null titleGet, from a missing model or field, is passed through and empties the
            // view.
            TextViewBindingAdapter.setText(this.mboundView2, titleGet);
        }

    }

    /**
     * Sends clicks on closeButton to onBackClick of the model stored by withData.
     */
    public static class PrimaryClickListener implements View.OnClickListener {
        public AboutViewModel value;

        @Override
        public void onClick(View v) {
            this.value.onBackClick(v);
        }

        /**
         * Returns null for a null model, so a caller passing null installs no listener.
         */
        public ActivityAboutUsBindingImpl.PrimaryClickListener withData(AboutViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Sends clicks on mboundView3 to onCheckUpdateClick; withData follows the same null rule.
     */
    public static class SecondaryClickListener implements View.OnClickListener {
        public AboutViewModel value;

        @Override
        public void onClick(View v) {
            this.value.onCheckUpdateClick(v);
        }

        public ActivityAboutUsBindingImpl.SecondaryClickListener withData(AboutViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Sends clicks on mboundView4 to onRateClick, with the same withData null rule.
     */
    public static class TertiaryClickListener implements View.OnClickListener {
        public AboutViewModel value;

        @Override
        public void onClick(View v) {
            this.value.onRateClick(v);
        }

        public ActivityAboutUsBindingImpl.TertiaryClickListener withData(AboutViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
