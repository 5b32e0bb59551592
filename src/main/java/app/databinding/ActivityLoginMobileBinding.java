package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorletor.vlwalk.R;

import app.home.LoginMobileViewModel;

/**
 * Binding of activity_login_mobile to a LoginMobileViewModel: phone and SMS code inputs (read by
 * the presenter), the send-code button with its countdown, the login/bind button and progress.
 */
public class ActivityLoginMobileBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.phone_input, 3);
        sViewsWithIds.put(R.id.code_input, 4);
        sViewsWithIds.put(R.id.send_code_button, 5);
        sViewsWithIds.put(R.id.submit_button, 6);
        sViewsWithIds.put(R.id.progress, 7);
    }

    public final View backButton;
    public final TextView titleText;
    public final EditText phoneInput;
    public final EditText codeInput;
    public final TextView sendCodeButton;
    public final TextView submitButton;
    public final View progress;

    public LoginMobileViewModel mPresenter;
    private boolean mDirty;

    public ActivityLoginMobileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 5);
        Object[] b = mapBindings(bindingComponent, root, 8, null, sViewsWithIds);
        backButton = (View) b[1];
        titleText = (TextView) b[2];
        phoneInput = (EditText) b[3];
        codeInput = (EditText) b[4];
        sendCodeButton = (TextView) b[5];
        submitButton = (TextView) b[6];
        progress = (View) b[7];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(LoginMobileViewModel presenter) {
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
        final LoginMobileViewModel p = mPresenter;
        updateRegistration(0, p == null ? null : p.title);
        updateRegistration(1, p == null ? null : p.submitText);
        updateRegistration(2, p == null ? null : p.sendCodeText);
        updateRegistration(3, p == null ? null : p.sendCodeEnabled);
        updateRegistration(4, p == null ? null : p.progressVisibility);
        TextViewBindingAdapter.setText(titleText, p == null ? null : p.title.get());
        TextViewBindingAdapter.setText(submitButton, p == null ? null : p.submitText.get());
        TextViewBindingAdapter.setText(sendCodeButton, p == null ? null : p.sendCodeText.get());
        Boolean enabled = p == null ? null : p.sendCodeEnabled.get();
        sendCodeButton.setEnabled(enabled == null || enabled);
        Integer visibility = p == null ? null : p.progressVisibility.get();
        progress.setVisibility(visibility == null ? View.GONE : visibility);
        backButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onBackClick);
        sendCodeButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onSendCodeClick);
        submitButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onSubmitClick);
    }
}
