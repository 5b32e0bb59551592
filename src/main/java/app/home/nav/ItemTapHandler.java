/*
 * Tap callback receiving the tapped View and its GridItem.
 */
package app.home.nav;

import android.view.View;

import app.home.GridItem;

public interface ItemTapHandler {
    void onItemTap(View view, GridItem item);
}
