package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;

import app.home.TaskItem;

/**
 * Binding of item_daily_act, one row of the home task list (TaskAdapter).
 */
public class ItemDailyActBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.content_text, 2);
        sViewsWithIds.put(R.id.award_text, 3);
        sViewsWithIds.put(R.id.action_text, 4);
    }

    @NonNull public final RelativeLayout rootLayout;
    @NonNull public final TextView titleText;
    @NonNull public final TextView contentText;
    @NonNull public final TextView awardText;
    @NonNull public final TextView actionText;

    @Nullable
    private TaskItem mViewModel;
    private boolean mDirty;

    public ItemDailyActBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] b = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        rootLayout = (RelativeLayout) b[0];
        rootLayout.setTag(null);
        titleText = (TextView) b[1];
        contentText = (TextView) b[2];
        awardText = (TextView) b[3];
        actionText = (TextView) b[4];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable TaskItem viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Nullable
    public TaskItem getViewModel() {
        return mViewModel;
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
            setViewModel((TaskItem) variable);
            return true;
        }
        return false;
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
        TaskItem item = mViewModel;
        if (item == null) {
            return;
        }
        titleText.setText(item.getTitle());
        contentText.setText(item.getContent());
        awardText.setText(item.getAwardNum() > 0 ? "+" + item.getAwardNum() : "");
        int action;
        if (item.getTask().isClaimed()) {
            action = R.string.home_received;
        } else if (item.getTask().isDone()) {
            action = R.string.home_receive;
        } else {
            action = R.string.home_go;
        }
        actionText.setText(action);
        actionText.setBackgroundResource(item.getTask().isClaimed() ? R.drawable.btn_gray_selector : R.drawable.btn_red_selector);
    }
}
