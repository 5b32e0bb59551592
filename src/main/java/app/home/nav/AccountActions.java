/*
 * Callback contract with no logic of its own: an implementer receives a UserEntity, lists of
 * strings and combined flag-and-text updates for an account view.
 */
package app.home.nav;

import com.dorletor.vlwalk.model.entity.UserEntity;

import java.util.ArrayList;

public interface AccountActions {
    void showAccount();
    void showAccountList(ArrayList<String> data);
    void hideAccount();
    void setAccountUser(UserEntity entity);
    void updateAccount(int h, int m, boolean flag, String text, boolean extra);
    void onAccountDone();
    void refreshAccount();
}
