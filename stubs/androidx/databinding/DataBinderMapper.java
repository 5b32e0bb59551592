/* Stand-in for the androidx data binding runtime's DataBinderMapper (databinding-runtime is not served by any registry). */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Maps a layout id (and the root view's "layout/..._0" tag) to a new binding of that layout. One
 * mapper per module; a mapper lists the mappers of the modules it depends on.
 */
public abstract class DataBinderMapper {

    /** A new binding for a layout with one root view, or null when the layout is not this mapper's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** A new binding for a merge layout with several root views, or null when the layout is not this mapper's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The layout id for a root tag such as "layout/item_cash_0", 0 when unknown. */
    public abstract int getLayoutId(String tag);

    /** The name of a BR variable id, null when unknown. */
    public abstract String convertBrIdToString(int id);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
