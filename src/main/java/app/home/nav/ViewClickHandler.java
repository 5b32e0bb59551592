/*
 * Click and long-click callbacks carrying the View and its AddressViewModel.
 */
package app.home.nav;

import android.view.View;

import app.home.AddressViewModel;

public interface ViewClickHandler {
    void onItemClick(View view, AddressViewModel item);
    void onItemLongClick(View view, AddressViewModel item);
}
