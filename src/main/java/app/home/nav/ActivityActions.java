package app.home.nav;

import com.dorletor.vlwalk.model.entity.ThreeMaoEntity;

/**
 * Callback contract that hands ThreeMaoEntity.ActEntity values to an implementer to show or open,
 * plus load, refresh and done signals.
 */
public interface ActivityActions {
    void showActivity(ThreeMaoEntity.ActEntity entity);
    void loadActivity();
    void back();
    void onActivityDone();
    void refreshActivity();
    void openActivity(ThreeMaoEntity.ActEntity entity);
}
