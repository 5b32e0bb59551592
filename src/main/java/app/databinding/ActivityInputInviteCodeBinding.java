package app.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;

import app.home.InviteCodePresenter;

/**
 * Binding of activity_input_invite_code (InputInviteActivity): the hint, the code field with its
 * clear button, and submit.
 */
public class ActivityInputInviteCodeBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.hint_text, 2);
        sViewsWithIds.put(R.id.code_edit, 3);
        sViewsWithIds.put(R.id.clear_button, 4);
        sViewsWithIds.put(R.id.submit_button, 5);
    }

    @NonNull public final LinearLayout rootLayout;
    @NonNull public final ImageView backButton;
    @NonNull public final TextView hintText;
    @NonNull public final EditText codeEdit;
    @NonNull public final ImageView clearButton;
    @NonNull public final Button submitButton;

    @Nullable
    private InviteCodePresenter mPresenter;
    private boolean mDirty;

    public ActivityInputInviteCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        Object[] b = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        rootLayout = (LinearLayout) b[0];
        rootLayout.setTag(null);
        backButton = (ImageView) b[1];
        hintText = (TextView) b[2];
        codeEdit = (EditText) b[3];
        clearButton = (ImageView) b[4];
        submitButton = (Button) b[5];
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                InviteCodePresenter p = mPresenter;
                if (p != null) {
                    p.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(@Nullable InviteCodePresenter presenter) {
        mPresenter = presenter;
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
        if (variable instanceof InviteCodePresenter || variable == null) {
            setPresenter((InviteCodePresenter) variable);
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
        InviteCodePresenter p = mPresenter;
        ObservableField<String> code = p == null ? null : p.codeText;
        ObservableField<Integer> clear = p == null ? null : p.clearVisibility;
        updateRegistration(0, code);
        updateRegistration(1, clear);
        String text = code == null ? null : code.get();
        if (text != null && !TextUtils.equals(text, codeEdit.getText())) {
            codeEdit.setText(text);
            codeEdit.setSelection(text.length());
        }
        Integer visibility = clear == null ? null : clear.get();
        if (visibility != null) {
            clearButton.setVisibility(visibility);
        }
        backButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onBack);
        clearButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::clearText);
        submitButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onSubmit);
    }
}
