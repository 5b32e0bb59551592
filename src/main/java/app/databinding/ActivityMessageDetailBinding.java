package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorletor.vlwalk.R;

import app.home.DialogViewModel;

/**
 * Binding of activity_message_detail to a DialogViewModel: title, text, time (its confirmText) and
 * the back button.
 */
public class ActivityMessageDetailBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.time_text, 3);
        sViewsWithIds.put(R.id.message_text, 4);
    }

    public final View backButton;
    public final TextView titleText;
    public final TextView timeText;
    public final TextView messageText;

    public DialogViewModel mPresenter;
    private boolean mDirty;

    public ActivityMessageDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3);
        Object[] b = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        backButton = (View) b[1];
        titleText = (TextView) b[2];
        timeText = (TextView) b[3];
        messageText = (TextView) b[4];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(DialogViewModel presenter) {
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
        final DialogViewModel p = mPresenter;
        updateRegistration(0, p == null ? null : p.title);
        updateRegistration(1, p == null ? null : p.message);
        updateRegistration(2, p == null ? null : p.confirmText);
        TextViewBindingAdapter.setText(titleText, p == null ? null : p.title.get());
        TextViewBindingAdapter.setText(messageText, p == null ? null : p.message.get());
        TextViewBindingAdapter.setText(timeText, p == null ? null : p.confirmText.get());
        backButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onClose);
    }
}
