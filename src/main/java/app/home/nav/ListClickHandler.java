/*
 * Click and selection callbacks carrying an OrderDetailViewModel and its position.
 */
package app.home.nav;

import android.view.View;

import app.home.OrderDetailViewModel;

public interface ListClickHandler {
    void onListClick(View view, OrderDetailViewModel item);
    void onListSelect(OrderDetailViewModel item, int position);
}
