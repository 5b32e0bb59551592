/*
 * Click callback carrying a View and its EntryViewModel.
 */
package app.home.nav;

import android.view.View;

import app.home.EntryViewModel;

public interface ViewHandler {
    void onViewClick(View view, EntryViewModel item);
}
