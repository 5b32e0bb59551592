package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.home.TaskItemViewModel;
import app.home.nav.ItemClickHandler;
import com.bumptech.glide.Glide;
import com.dorletor.vlwalk.R;

public class ItemHighTaskBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_view, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.content_text, 3);
        sViewsWithIds.put(R.id.award_text, 4);
        sViewsWithIds.put(R.id.reason_text, 5);
        sViewsWithIds.put(R.id.action_text, 6);
    }

    public final LinearLayout rootLayout;
    public final ImageView iconView;
    public final TextView titleText;
    public final TextView contentText;
    public final TextView awardText;
    public final TextView reasonText;
    public final TextView actionText;
    private TaskItemViewModel viewModel;
    private ItemClickHandler presenter;
    /** One bit per variable. */
    private long mDirtyFlags = 3L;

    public ItemHighTaskBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] b = mapBindings(bindingComponent, root, 7, null, sViewsWithIds);
        this.rootLayout = (LinearLayout) b[0];
        this.iconView = (ImageView) b[1];
        this.titleText = (TextView) b[2];
        this.contentText = (TextView) b[3];
        this.awardText = (TextView) b[4];
        this.reasonText = (TextView) b[5];
        this.actionText = (TextView) b[6];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(TaskItemViewModel value) {
        this.viewModel = value;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    public TaskItemViewModel getViewModel() {
        return viewModel;
    }

    public void setPresenter(ItemClickHandler value) {
        this.presenter = value;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    public ItemClickHandler getPresenter() {
        return presenter;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable instanceof TaskItemViewModel) {
            setViewModel((TaskItemViewModel) variable);
            return true;
        }
        if (variable instanceof ItemClickHandler) {
            setPresenter((ItemClickHandler) variable);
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        final TaskItemViewModel item = this.viewModel;
        final ItemClickHandler handler = this.presenter;
        if (item == null) {
            return;
        }
        titleText.setText(item.getTitle());
        contentText.setText(item.getContent());
        contentText.setVisibility(item.isExpanded() ? View.VISIBLE : View.GONE);
        awardText.setText(item.getAwardText());
        actionText.setText(item.getKeyword());
        actionText.setVisibility(item.getKeyword() == null ? View.GONE : View.VISIBLE);
        reasonText.setText(item.getReason());
        reasonText.setVisibility(item.getReason() == null || item.getReason().isEmpty() ? View.GONE : View.VISIBLE);
        if (item.getIconUrl() != null && !item.getIconUrl().isEmpty()) {
            Glide.with(iconView.getContext()).load(item.getIconUrl()).into(iconView);
        } else {
            Glide.with(iconView.getContext()).load((String) null).into(iconView);
        }
        if (handler != null && item.isSelectable()) {
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.onItemPress(v, item);
                }
            });
        } else {
            rootLayout.setOnClickListener(null);
        }
    }
}
