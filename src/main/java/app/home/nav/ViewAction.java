/*
 * Callback receiving a View together with its BannerViewModel.
 */
package app.home.nav;

import android.view.View;

import app.home.BannerViewModel;

public interface ViewAction {
    void onViewAction(View view, BannerViewModel item);
}
