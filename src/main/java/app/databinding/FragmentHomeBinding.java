package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.components.HalfRoundProgress;
import com.dorletor.vlwalk.view.components.VerticalSwipeRefreshLayout;
import com.youth.banner.Banner;

import app.home.HomePresenter;

/**
 * Binding of fragment_home (home tab): the step ring, goal marks, coin slots, exchange button,
 * header, grid, banner and task list, filled from HomePresenter's fields.
 */
public class FragmentHomeBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.content_view, 2);
        sViewsWithIds.put(R.id.header_view, 3);
        sViewsWithIds.put(R.id.header_image, 4);
        sViewsWithIds.put(R.id.page_title, 5);
        sViewsWithIds.put(R.id.mini_program, 6);
        sViewsWithIds.put(R.id.step_progress, 7);
        sViewsWithIds.put(R.id.step_text, 8);
        sViewsWithIds.put(R.id.step_goal, 9);
        sViewsWithIds.put(R.id.step_goal1, 10);
        sViewsWithIds.put(R.id.step_goal2, 11);
        sViewsWithIds.put(R.id.step_goal3, 12);
        sViewsWithIds.put(R.id.slot1_view, 13);
        sViewsWithIds.put(R.id.slot2_view, 14);
        sViewsWithIds.put(R.id.slot3_view, 15);
        sViewsWithIds.put(R.id.tip_icon, 16);
        sViewsWithIds.put(R.id.bind_text, 17);
        sViewsWithIds.put(R.id.bt_confirm, 18);
        sViewsWithIds.put(R.id.grid_recycler, 19);
        sViewsWithIds.put(R.id.banner_layout, 20);
        sViewsWithIds.put(R.id.banner, 21);
        sViewsWithIds.put(R.id.todo_text, 22);
        sViewsWithIds.put(R.id.task_recycler, 23);
    }

    @NonNull public final VerticalSwipeRefreshLayout mSwipeRefreshLayout;
    @NonNull public final NestedScrollView mScrollView;
    @NonNull public final LinearLayout contentView;
    @NonNull public final FrameLayout headerView;
    @NonNull public final ImageView headerImage;
    @NonNull public final TextView pageTitle;
    @NonNull public final TextView miniProgram;
    @NonNull public final HalfRoundProgress stepProgress;
    @NonNull public final TextView stepText;
    @NonNull public final TextView stepGoal;
    @NonNull public final TextView stepGoal1;
    @NonNull public final TextView stepGoal2;
    @NonNull public final TextView stepGoal3;
    @NonNull public final TextView slot1View;
    @NonNull public final TextView slot2View;
    @NonNull public final TextView slot3View;
    @NonNull public final ImageView tipIcon;
    @NonNull public final TextView bindText;
    @NonNull public final Button btConfirm;
    @NonNull public final RecyclerView gridRecycler;
    @NonNull public final LinearLayout bannerLayout;
    @NonNull public final Banner banner;
    @NonNull public final TextView todoText;
    @NonNull public final RecyclerView taskRecycler;

    @Nullable
    private HomePresenter mPresenter;
    private boolean mDirty;

    public FragmentHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 14);
        Object[] b = mapBindings(bindingComponent, root, 24, null, sViewsWithIds);
        mSwipeRefreshLayout = (VerticalSwipeRefreshLayout) b[0];
        mSwipeRefreshLayout.setTag(null);
        mScrollView = (NestedScrollView) b[1];
        contentView = (LinearLayout) b[2];
        headerView = (FrameLayout) b[3];
        headerImage = (ImageView) b[4];
        pageTitle = (TextView) b[5];
        miniProgram = (TextView) b[6];
        stepProgress = (HalfRoundProgress) b[7];
        stepText = (TextView) b[8];
        stepGoal = (TextView) b[9];
        stepGoal1 = (TextView) b[10];
        stepGoal2 = (TextView) b[11];
        stepGoal3 = (TextView) b[12];
        slot1View = (TextView) b[13];
        slot2View = (TextView) b[14];
        slot3View = (TextView) b[15];
        tipIcon = (ImageView) b[16];
        bindText = (TextView) b[17];
        btConfirm = (Button) b[18];
        gridRecycler = (RecyclerView) b[19];
        bannerLayout = (LinearLayout) b[20];
        banner = (Banner) b[21];
        todoText = (TextView) b[22];
        taskRecycler = (RecyclerView) b[23];
        setRootTag(root);
        invalidateAll();
    }

    /** The binding of a fragment_home view, made once and kept on the view. */
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        return (FragmentHomeBinding) DataBindingUtil.bind(view);
    }

    public void setPresenter(@Nullable HomePresenter presenter) {
        mPresenter = presenter;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(0);
        requestRebind();
    }

    @Nullable
    public HomePresenter getPresenter() {
        return mPresenter;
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
        if (variable instanceof HomePresenter || variable == null) {
            setPresenter((HomePresenter) variable);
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
        final HomePresenter p = mPresenter;
        if (p == null) {
            for (int i = 0; i < 14; i++) {
                updateRegistration(i, null);
            }
            miniProgram.setOnClickListener(null);
            headerImage.setOnClickListener(null);
            pageTitle.setOnClickListener(null);
            slot1View.setOnClickListener(null);
            slot2View.setOnClickListener(null);
            slot3View.setOnClickListener(null);
            tipIcon.setOnClickListener(null);
            todoText.setOnClickListener(null);
            bindText.setOnClickListener(null);
            btConfirm.setOnClickListener(null);
            return;
        }
        text(0, p.stepText, stepText);
        text(1, p.pageTitle, pageTitle);
        text(2, p.stepGoal, stepGoal);
        text(3, p.stepGoal1, stepGoal1);
        text(4, p.stepGoal2, stepGoal2);
        text(5, p.stepGoal3, stepGoal3);
        text(6, p.slot1Text, slot1View);
        text(7, p.slot2Text, slot2View);
        text(8, p.slot3Text, slot3View);
        visibility(9, p.slot1Visibility, slot1View);
        visibility(10, p.slot2Visibility, slot2View);
        visibility(11, p.slot3Visibility, slot3View);
        visibility(12, p.bannerVisibility, bannerLayout);
        updateRegistration(13, p.buttonTextRes);
        Integer res = p.buttonTextRes == null ? null : p.buttonTextRes.get();
        if (res != null && res != 0) {
            btConfirm.setText(res);
        }

        miniProgram.setOnClickListener(p::onClickMiniProgram);
        headerImage.setOnClickListener(p::onClickPrimary);
        pageTitle.setOnClickListener(p::onClickPrimary);
        slot1View.setOnClickListener(p::onClickAwardSlot1);
        slot2View.setOnClickListener(p::onClickAwardSlot2);
        slot3View.setOnClickListener(p::onClickAwardSlot3);
        tipIcon.setOnClickListener(p::onClickTodo);
        todoText.setOnClickListener(p::onClickTodo);
        bindText.setOnClickListener(p::onClickBind);
        btConfirm.setOnClickListener(p::onClickExchange);
    }

    private void text(int slot, ObservableField<String> field, TextView view) {
        updateRegistration(slot, field);
        view.setText(field == null ? null : field.get());
    }

    private void visibility(int slot, ObservableField<Integer> field, View view) {
        updateRegistration(slot, field);
        Integer value = field == null ? null : field.get();
        if (value != null) {
            view.setVisibility(value);
        }
    }
}
