package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.MsgEntity;

/**
 * Binding of item_message: one message row (title, time, text, unread dot).
 */
public class ItemMessageBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.time_text, 3);
        sViewsWithIds.put(R.id.content_text, 4);
        sViewsWithIds.put(R.id.unread_dot, 5);
    }

    public final View rootLayout;
    public final TextView titleText;
    public final TextView timeText;
    public final TextView contentText;
    public final View unreadDot;

    public MsgEntity mData;
    private boolean mDirty;

    public ItemMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] b = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        rootLayout = root;
        titleText = (TextView) b[2];
        timeText = (TextView) b[3];
        contentText = (TextView) b[4];
        unreadDot = (View) b[5];
        setRootTag(root);
        invalidateAll();
    }

    public void setData(MsgEntity data) {
        mData = data;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        MsgEntity data = mData;
        TextViewBindingAdapter.setText(titleText, data == null ? null : data.getTitle());
        TextViewBindingAdapter.setText(timeText, data == null ? null : data.getMsgTime());
        TextViewBindingAdapter.setText(contentText, data == null ? null : data.getContent());
        unreadDot.setVisibility(data != null && Boolean.FALSE.equals(data.is_read) ? View.VISIBLE : View.GONE);
    }
}
