package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.home.HighTaskDetailPresenter;
import com.dorletor.vlwalk.R;

public class ActivityHighTaskDetailBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.help_button, 2);
        sViewsWithIds.put(R.id.task_title, 3);
        sViewsWithIds.put(R.id.award_text, 4);
        sViewsWithIds.put(R.id.content_text, 5);
        sViewsWithIds.put(R.id.quota_text, 6);
        sViewsWithIds.put(R.id.hint_text, 7);
        sViewsWithIds.put(R.id.sample_image, 8);
        sViewsWithIds.put(R.id.steps_layout, 9);
        sViewsWithIds.put(R.id.submit_button, 10);
    }

    public final ImageView backButton;
    public final TextView helpButton;
    public final TextView taskTitle;
    public final TextView awardText;
    public final TextView contentText;
    public final TextView quotaText;
    public final TextView hintText;
    public final ImageView sampleImage;
    public final LinearLayout stepsLayout;
    public final Button submitButton;
    private HighTaskDetailPresenter presenter;
    /** Bits 0..5: observed fields, then one bit per variable. */
    private long mDirtyFlags = 127L;

    public ActivityHighTaskDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 6);
        Object[] b = mapBindings(bindingComponent, root, 11, null, sViewsWithIds);
        this.backButton = (ImageView) b[1];
        this.helpButton = (TextView) b[2];
        this.taskTitle = (TextView) b[3];
        this.awardText = (TextView) b[4];
        this.contentText = (TextView) b[5];
        this.quotaText = (TextView) b[6];
        this.hintText = (TextView) b[7];
        this.sampleImage = (ImageView) b[8];
        this.stepsLayout = (LinearLayout) b[9];
        this.submitButton = (Button) b[10];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(HighTaskDetailPresenter value) {
        this.presenter = value;
        synchronized (this) {
            mDirtyFlags |= 64L;
        }
        requestRebind();
    }

    public HighTaskDetailPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 127L;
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
        if (variable instanceof HighTaskDetailPresenter) {
            setPresenter((HighTaskDetailPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        final HighTaskDetailPresenter presenter = this.presenter;
        if (presenter == null) {
            return;
        }
        updateRegistration(0, presenter.title);
        updateRegistration(1, presenter.award);
        updateRegistration(2, presenter.content);
        updateRegistration(3, presenter.quota);
        updateRegistration(4, presenter.hint);
        updateRegistration(5, presenter.submitText);
        taskTitle.setText(presenter.title.get());
        awardText.setText(presenter.award.get());
        contentText.setText(presenter.content.get());
        quotaText.setText(presenter.quota.get());
        hintText.setText(presenter.hint.get());
        submitButton.setText(presenter.submitText.get());
        if ((dirtyFlags & 64L) != 0L) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onBack(v);
                }
            });
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onSubmit(v);
                }
            });
            sampleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onSampleClick(v);
                }
            });
            helpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onHelpClick(v);
                }
            });
        }
    }
}
