/*
 * Abstract binding with no fields or variables; its constructor accepts the search EditText but
 * keeps no reference to it.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

public abstract class SearchInputBinding extends ViewDataBinding {

    public SearchInputBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText searchInput) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
