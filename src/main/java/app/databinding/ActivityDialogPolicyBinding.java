package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;

import app.home.LoginActions;

/**
 * Binding of activity_dialog_policy: agree, decline and the two document links go to the
 * presenter.
 */
public class ActivityDialogPolicyBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.agree_button, 1);
        sViewsWithIds.put(R.id.close_button, 2);
        sViewsWithIds.put(R.id.agreement_text, 3);
        sViewsWithIds.put(R.id.privacy_text, 4);
    }

    public final Button agreeButton;
    public final Button closeButton;
    public final TextView agreementText;
    public final TextView privacyText;

    public LoginActions mPresenter;
    private boolean mDirty;

    public ActivityDialogPolicyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] b = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        agreeButton = (Button) b[1];
        closeButton = (Button) b[2];
        agreementText = (TextView) b[3];
        privacyText = (TextView) b[4];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(LoginActions presenter) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        final LoginActions p = mPresenter;
        agreeButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onAgreeClick);
        closeButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onCloseClick);
        agreementText.setOnClickListener(p == null ? null : (View.OnClickListener) p::onRecordClick);
        privacyText.setOnClickListener(p == null ? null : (View.OnClickListener) p::onStartClick);
    }
}
