package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_new_red_bag, the same red-packet screen as activity_new_reg_red_bag
 * (NewRegRedBagActivity) under the layout name the Application and HomeFragment once used.
 */
public class ActivityNewRedBagBinding extends ActivityNewRegRedBagBinding {

    public ActivityNewRedBagBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
