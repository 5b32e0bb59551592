/*
 * Callback contract delivering a UserEntity and status or flag updates to an info view.
 */
package app.home.nav;

import com.dorletor.vlwalk.model.entity.UserEntity;

public interface InfoActions {
    void showInfoUser(UserEntity entity);
    void updateInfo(int h, int m, boolean flag, String text, boolean extra);
    void onInfoDone();
    void refreshInfo();
    void setInfoStatus(int h, int m, String text, String url);
    /**
     * The three boolean flags sit among positional arguments of matching types, so the caller's
     * order decides their meaning.
     */
    void updateInfoFlags(int h, int m, boolean first, boolean second, String text, boolean third);
}
