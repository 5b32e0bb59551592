package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;

/**
 * Binding of dialog_two_choose: a message with two buttons; no variables.
 */
public class DialogTwoChooseBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.dialog_text, 1);
        sViewsWithIds.put(R.id.dialog_btn1, 2);
        sViewsWithIds.put(R.id.dialog_btn2, 3);
    }

    public final TextView dialogText;
    public final Button dialogBtn1;
    public final Button dialogBtn2;

    public DialogTwoChooseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] b = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        dialogText = (TextView) b[1];
        dialogBtn1 = (Button) b[2];
        dialogBtn2 = (Button) b[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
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
