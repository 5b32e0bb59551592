/*
 * Long-tap callback receiving the View and its ActViewModel.
 */
package app.home.nav;

import android.view.View;

import app.home.ActViewModel;

public interface ItemLongTapHandler {
    void onItemLongTap(View view, ActViewModel item);
}
