package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;

/**
 * Binding of activity_add_address: the name, phone and address fields and the save and back
 * buttons; AddAddressActivity reads and handles them itself.
 */
public class ActivityAddAddressBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.name_input, 2);
        sViewsWithIds.put(R.id.phone_input, 3);
        sViewsWithIds.put(R.id.address_input, 4);
        sViewsWithIds.put(R.id.save_button, 5);
    }

    public final View backButton;
    public final EditText nameInput;
    public final EditText phoneInput;
    public final EditText addressInput;
    public final View saveButton;

    public ActivityAddAddressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] b = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        backButton = (View) b[1];
        nameInput = (EditText) b[2];
        phoneInput = (EditText) b[3];
        addressInput = (EditText) b[4];
        saveButton = (View) b[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
