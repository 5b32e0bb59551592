package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;

/**
 * Binding of dialog_title_two_choose: a title, a message and two buttons, the first in its own
 * layout; no variables.
 */
public class DialogTitleTwoChooseBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.dialog_title, 1);
        sViewsWithIds.put(R.id.dialog_text, 2);
        sViewsWithIds.put(R.id.dialog_btn_layout, 3);
        sViewsWithIds.put(R.id.dialog_btn1, 4);
        sViewsWithIds.put(R.id.dialog_btn2, 5);
    }

    public final TextView dialogTitle;
    public final TextView dialogText;
    public final RelativeLayout dialogBtnLayout;
    public final Button dialogBtn1;
    public final Button dialogBtn2;

    public DialogTitleTwoChooseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] b = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        dialogTitle = (TextView) b[1];
        dialogText = (TextView) b[2];
        dialogBtnLayout = (RelativeLayout) b[3];
        dialogBtn1 = (Button) b[4];
        dialogBtn2 = (Button) b[5];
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
