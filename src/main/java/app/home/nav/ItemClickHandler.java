/*
 * Tap callback receiving the tapped View and its TaskItemViewModel.
 */
package app.home.nav;

import android.view.View;

import app.home.TaskItemViewModel;

public interface ItemClickHandler {
    void onItemPress(View view, TaskItemViewModel item);
}
