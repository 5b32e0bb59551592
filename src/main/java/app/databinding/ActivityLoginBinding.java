package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;

import app.home.LoginViewModel;

/**
 * Binding of activity_login to a LoginViewModel: WeChat, phone and guest login, the agreement
 * link, back, and the progress shown while a request runs.
 */
public class ActivityLoginBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.wechat_login, 2);
        sViewsWithIds.put(R.id.phone_login, 3);
        sViewsWithIds.put(R.id.guest_login, 4);
        sViewsWithIds.put(R.id.agreement, 5);
        sViewsWithIds.put(R.id.progress, 6);
    }

    public final View backButton;
    public final View wechatLogin;
    public final View phoneLogin;
    public final View guestLogin;
    public final View agreement;
    public final View progress;

    public LoginViewModel mPresenter;
    private boolean mDirty;

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] b = mapBindings(bindingComponent, root, 7, null, sViewsWithIds);
        backButton = (View) b[1];
        wechatLogin = (View) b[2];
        phoneLogin = (View) b[3];
        guestLogin = (View) b[4];
        agreement = (View) b[5];
        progress = (View) b[6];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(LoginViewModel presenter) {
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
        final LoginViewModel p = mPresenter;
        updateRegistration(0, p == null ? null : p.progressVisibility);
        Integer visibility = p == null ? null : p.progressVisibility.get();
        progress.setVisibility(visibility == null ? View.GONE : visibility);
        backButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onBackClick);
        wechatLogin.setOnClickListener(p == null ? null : (View.OnClickListener) p::onWechatLoginClick);
        phoneLogin.setOnClickListener(p == null ? null : (View.OnClickListener) p::onPhoneLoginClick);
        guestLogin.setOnClickListener(p == null ? null : (View.OnClickListener) p::onGuestClick);
        agreement.setOnClickListener(p == null ? null : (View.OnClickListener) p::onAgreementClick);
    }
}
