/*
 * Selection callback carrying a View and its TaskItem.
 */
package app.home.nav;

import android.view.View;

import app.home.TaskItem;

public interface ViewSelectHandler {
    void onViewSelect(View view, TaskItem item);
}
