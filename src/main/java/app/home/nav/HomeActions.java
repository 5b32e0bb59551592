package app.home.nav;

import com.dorletor.vlwalk.model.entity.TargetEntity;
import com.dorletor.vlwalk.model.entity.UserEntity;

/**
 * Callback contract for a home screen, with no logic of its own: implementers receive titles, a
 * UserEntity, a TargetEntity to open, and status or item updates made of int, boolean and string
 * values.
 */
public interface HomeActions {
    void showHomeTitle(String title);
    /**
     * Argument order matters here, since several parameters share a type and nothing checks them.
     */
    void updateHome(int h, int m, boolean flag, boolean enable, String text, boolean extra);
    void openTarget(TargetEntity entity);
    void showHomeStatus(int h, int m, String text, boolean flag, String url);
    void showHomeUser(UserEntity entity);
    void clearHome();
    void onHomeDone();
    void refreshHome();
    void loadHome();
    void setHomeVisible(boolean flag);
    void updateHomeItem(String text, String url, boolean flag);
    void showHomeEmpty();
}
