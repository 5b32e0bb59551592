package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dorletor.vlwalk.R;

import app.profile.NinePanPresenter;

/**
 * Binding of green_activity_nine_pan (GreenNinePanActivity): eight prize cells round the start
 * button, the chances left and the result panel; the variable is NinePanPresenter.
 */
public class GreenActivityNinePanBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private static final int[] CELL_IDS = {R.id.cell_0, R.id.cell_1, R.id.cell_2, R.id.cell_3,
            R.id.cell_4, R.id.cell_5, R.id.cell_6, R.id.cell_7};

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.count_text, 2);
        sViewsWithIds.put(R.id.draw_button, 3);
        sViewsWithIds.put(R.id.result_layout, 4);
        sViewsWithIds.put(R.id.result_text, 5);
        sViewsWithIds.put(R.id.receive_button, 6);
        for (int i = 0; i < CELL_IDS.length; i++) {
            sViewsWithIds.put(CELL_IDS[i], 7 + i);
        }
    }

    public final ImageView backButton;
    public final TextView countText;
    public final TextView drawButton;
    public final LinearLayout resultLayout;
    public final TextView resultText;
    public final TextView receiveButton;
    public final TextView[] cells = new TextView[8];

    @Nullable
    private NinePanPresenter mPresenter;
    private boolean mDirty;

    public GreenActivityNinePanBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 4);
        Object[] b = mapBindings(bindingComponent, root, 15, null, sViewsWithIds);
        backButton = (ImageView) b[1];
        countText = (TextView) b[2];
        drawButton = (TextView) b[3];
        resultLayout = (LinearLayout) b[4];
        resultText = (TextView) b[5];
        receiveButton = (TextView) b[6];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = (TextView) b[7 + i];
        }
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(@Nullable NinePanPresenter presenter) {
        mPresenter = presenter;
        synchronized (this) {
            mDirty = true;
        }
        notifyPropertyChanged(0);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof NinePanPresenter || variable == null) {
            setPresenter((NinePanPresenter) variable);
            return true;
        }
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
        NinePanPresenter p = mPresenter;
        ObservableField<String> count = p == null ? null : p.countText;
        ObservableField<String> result = p == null ? null : p.resultText;
        ObservableField<Integer> visibility = p == null ? null : p.resultVisibility;
        ObservableField<Integer> selected = p == null ? null : p.selectedIndex;
        updateRegistration(0, count);
        updateRegistration(1, result);
        updateRegistration(2, visibility);
        updateRegistration(3, selected);
        countText.setText(count == null ? null : count.get());
        resultText.setText(result == null ? null : result.get());
        resultLayout.setVisibility(visibility == null || visibility.get() == null ? View.GONE : visibility.get());
        String[] prizes = p == null ? null : p.prizes();
        int index = selected == null || selected.get() == null ? -1 : selected.get();
        for (int i = 0; i < cells.length; i++) {
            if (prizes != null && i < prizes.length) {
                cells[i].setText(prizes[i]);
            }
            cells[i].setBackgroundResource(i == index ? R.drawable.green_nine_pan_cell_selected : R.drawable.green_nine_pan_cell);
        }
        backButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onBackClick);
        drawButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onDrawClick);
        receiveButton.setOnClickListener(p == null ? null : (View.OnClickListener) p::onReceiveClick);
    }
}
