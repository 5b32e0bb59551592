/*
 * Forwards back clicks from a view to the NavHandler it was given when constructed, by calling its
 * back method.
 */
package app.home;

import android.view.View;

import app.home.nav.NavHandler;

public class BackClickHandler {
    public NavHandler navigator;

    public BackClickHandler(NavHandler navigator) {
        this.navigator = navigator;
        initialize();
    }

    public final void initialize() {
        // Nothing to do
    }

    public void onBackClick(View view) {
        navigator.back();
    }
}
