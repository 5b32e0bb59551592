/*
 * Callback receiving a View together with its GoodViewModel item.
 */
package app.home.nav;

import android.view.View;

import app.home.GoodViewModel;

public interface ItemViewHandler {
    void onItemView(View view, GoodViewModel item);
}
