package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;

import app.home.WxLoginPage;

/**
 * Binding of activity_web (WebActivity): title bar, load progress and the WebView; the variable is
 * the page's bridge (WxLoginPage).
 */
public class ActivityWebBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.web_view, 4);
    }

    @NonNull public final LinearLayout rootLayout;
    @NonNull public final ImageView backButton;
    @NonNull public final TextView titleText;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final WebView webView;

    @Nullable
    private WxLoginPage mJsBridge;
    private boolean mDirty;

    public ActivityWebBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        Object[] b = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        rootLayout = (LinearLayout) b[0];
        rootLayout.setTag(null);
        backButton = (ImageView) b[1];
        titleText = (TextView) b[2];
        progressBar = (ProgressBar) b[3];
        webView = (WebView) b[4];
        setRootTag(root);
        invalidateAll();
    }

    public void setJsBridge(@Nullable WxLoginPage jsBridge) {
        mJsBridge = jsBridge;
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
        if (variable instanceof WxLoginPage || variable == null) {
            setJsBridge((WxLoginPage) variable);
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
        WxLoginPage p = mJsBridge;
        ObservableField<String> title = p == null ? null : p.title;
        ObservableField<Integer> progress = p == null ? null : p.progressVisibility;
        updateRegistration(0, title);
        updateRegistration(1, progress);
        titleText.setText(title == null ? null : title.get());
        Integer visibility = progress == null ? null : progress.get();
        if (visibility != null) {
            progressBar.setVisibility(visibility);
        }
        backButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onBackClick);
    }
}
