/*
 * Contract for editing and saving a profile from a name, URL and visibility flag.
 */
package app.home.nav;

public interface ProfileActions {
    void back();
    void onProfileDone();
    void editProfile();
    void saveProfile();
    void updateProfile(String name, String url, boolean visible);
    void showProfile();
}
