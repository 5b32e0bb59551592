package app.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorletor.vlwalk.R;

import app.home.BodyPresenter;

/**
 * Binding of activity_body to a BodyPresenter: sex buttons, the four number boxes (typed text goes
 * back to the presenter) and the back and save buttons.
 */
public class ActivityBodyBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.male_button, 2);
        sViewsWithIds.put(R.id.female_button, 3);
        sViewsWithIds.put(R.id.age_edit, 4);
        sViewsWithIds.put(R.id.height_edit, 5);
        sViewsWithIds.put(R.id.weight_edit, 6);
        sViewsWithIds.put(R.id.target_edit, 7);
        sViewsWithIds.put(R.id.save_button, 8);
    }

    public final View backButton;
    public final TextView maleButton;
    public final TextView femaleButton;
    public final EditText ageEdit;
    public final EditText heightEdit;
    public final EditText weightEdit;
    public final EditText targetEdit;
    public final View saveButton;

    public BodyPresenter mPresenter;
    private boolean mDirty;

    public ActivityBodyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 5);
        Object[] b = mapBindings(bindingComponent, root, 9, null, sViewsWithIds);
        backButton = (View) b[1];
        maleButton = (TextView) b[2];
        femaleButton = (TextView) b[3];
        ageEdit = (EditText) b[4];
        heightEdit = (EditText) b[5];
        weightEdit = (EditText) b[6];
        targetEdit = (EditText) b[7];
        saveButton = (View) b[8];
        for (int i = 0; i < 4; i++) {
            final int box = i;
            new EditText[]{ageEdit, heightEdit, weightEdit, targetEdit}[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    BodyPresenter p = mPresenter;
                    if (p == null) {
                        return;
                    }
                    switch (box) {
                        case 0: p.onAgeChanged(s, start, before, count); break;
                        case 1: p.onHeightChanged(s, start, before, count); break;
                        case 2: p.onWeightChanged(s, start, before, count); break;
                        default: p.onTargetChanged(s, start, before, count); break;
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(BodyPresenter presenter) {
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
        final BodyPresenter p = mPresenter;
        ObservableField<?>[] fields = p == null ? new ObservableField<?>[5]
                : new ObservableField<?>[]{p.sex, p.ageText, p.heightText, p.weightText, p.targetText};
        for (int i = 0; i < fields.length; i++) {
            updateRegistration(i, fields[i]);
        }
        if (p == null) {
            return;
        }
        maleButton.setSelected(BodyPresenter.MALE.equals(p.sex.get()));
        femaleButton.setSelected(BodyPresenter.FEMALE.equals(p.sex.get()));
        TextViewBindingAdapter.setText(ageEdit, p.ageText.get());
        TextViewBindingAdapter.setText(heightEdit, p.heightText.get());
        TextViewBindingAdapter.setText(weightEdit, p.weightText.get());
        TextViewBindingAdapter.setText(targetEdit, p.targetText.get());
        backButton.setOnClickListener(p::onBack);
        maleButton.setOnClickListener(p::onMaleClick);
        femaleButton.setOnClickListener(p::onFemaleClick);
        saveButton.setOnClickListener(p::onSave);
    }
}
