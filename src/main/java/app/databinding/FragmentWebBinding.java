package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;

import app.home.WxLoginHelper;

/**
 * Binding of fragment_web (TaskWebFragment, the play tab): the sized container, the WebView and its
 * load progress; the variable is the page helper (WxLoginHelper).
 */
public class FragmentWebBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.web_view, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
    }

    @NonNull public final FrameLayout rootLayout;
    @NonNull public final FrameLayout container;
    @NonNull public final WebView webView;
    @NonNull public final ProgressBar progressBar;

    @Nullable
    private WxLoginHelper mWebHelper;
    private boolean mDirty;

    public FragmentWebBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] b = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        rootLayout = (FrameLayout) b[0];
        rootLayout.setTag(null);
        container = (FrameLayout) b[1];
        webView = (WebView) b[2];
        progressBar = (ProgressBar) b[3];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentWebBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    public void setWebHelper(@Nullable WxLoginHelper webHelper) {
        mWebHelper = webHelper;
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
        if (variable instanceof WxLoginHelper || variable == null) {
            setWebHelper((WxLoginHelper) variable);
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
        WxLoginHelper h = mWebHelper;
        ObservableField<Integer> progress = h == null ? null : h.progressVisibility;
        updateRegistration(0, progress);
        Integer visibility = progress == null ? null : progress.get();
        if (visibility != null) {
            progressBar.setVisibility(visibility);
        }
    }
}
