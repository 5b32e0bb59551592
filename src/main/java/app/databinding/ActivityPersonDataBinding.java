package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * activity_person_data is the body data screen under another name: it includes activity_body and
 * binds the same views to a BodyPresenter.
 */
public class ActivityPersonDataBinding extends ActivityBodyBinding {

    public ActivityPersonDataBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
