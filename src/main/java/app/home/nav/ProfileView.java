package app.home.nav;

/**
 * Host of the green health profile (UserProfileViewModel).
 */
public interface ProfileView {
    void openUrl(String url);

    void openWebPage(String url, String title);

    void showLogin();

    void showDoubleLogin();
}
