package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorletor.vlwalk.R;

import app.home.GoodsListPresenter;

/**
 * Binding of activity_welfare (the coin mall's goods list): visibilities of the loading, empty,
 * retry and list views from GoodsListPresenter, back and retry clicks.
 */
public class ActivityWelfareBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.banner_switcher, 3);
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.goods_list, 5);
        sViewsWithIds.put(R.id.loading_view, 6);
        sViewsWithIds.put(R.id.empty_view, 7);
        sViewsWithIds.put(R.id.more_view, 8);
    }

    /** Field slots: loadingVisibility, emptyVisibility, listVisibility, moreVisibility. */
    private static final int FIELDS = 4;
    private static final long PRESENTER_BIT = 1L << FIELDS;
    private static final long ALL_BITS = (1L << (FIELDS + 1)) - 1;

    public final View backButton;
    public final FrameLayout banner;
    public final TextSwitcher bannerSwitcher;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView goodsList;
    public final View loadingView;
    public final View emptyView;
    public final View moreView;

    private GoodsListPresenter mPresenter;
    private long mDirtyFlags;

    public ActivityWelfareBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, FIELDS);
        Object[] b = mapBindings(bindingComponent, root, 9, null, sViewsWithIds);
        backButton = (View) b[1];
        banner = (FrameLayout) b[2];
        bannerSwitcher = (TextSwitcher) b[3];
        refreshLayout = (SwipeRefreshLayout) b[4];
        goodsList = (RecyclerView) b[5];
        loadingView = (View) b[6];
        emptyView = (View) b[7];
        moreView = (View) b[8];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(@Nullable GoodsListPresenter presenter) {
        mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= PRESENTER_BIT;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    public GoodsListPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 1) {
            setPresenter((GoodsListPresenter) variable);
            return true;
        }
        return false;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        final GoodsListPresenter p = mPresenter;
        updateRegistration(0, p == null ? null : p.loadingVisibility);
        updateRegistration(1, p == null ? null : p.emptyVisibility);
        updateRegistration(2, p == null ? null : p.listVisibility);
        updateRegistration(3, p == null ? null : p.moreVisibility);
        if ((dirty & PRESENTER_BIT) != 0) {
            backButton.setOnClickListener(p == null ? null : p::onBackClick);
            moreView.setOnClickListener(p == null ? null : p::onRefreshClick);
        }
        if (p != null) {
            visibility(loadingView, p.loadingVisibility);
            visibility(emptyView, p.emptyVisibility);
            visibility(goodsList, p.listVisibility);
            visibility(moreView, p.moreVisibility);
        }
    }

    private static void visibility(View view, ObservableField<Integer> field) {
        if (field != null && field.get() != null) {
            view.setVisibility(field.get());
        }
    }
}
