/*
 * Callback receiving a View together with its ItemViewModel.
 */
package app.home.nav;

import android.view.View;

import app.home.ItemViewModel;

public interface ViewAction2 {
    void onViewAction(View view, ItemViewModel item);
}
