/*
 * Callback contract for showing a UserEntity, updating user state, refreshing and logging out.
 */
package app.home.nav;

import com.dorletor.vlwalk.model.entity.UserEntity;

public interface UserActions {
    void showUser(UserEntity entity);
    void updateUser(int h, int m, boolean flag, String text, boolean enable);
    void back();
    void refreshUser();
    void logoutUser();
}
