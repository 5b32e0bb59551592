/*
 * Contract for sign-in actions, rule display and refresh.
 */
package app.home.nav;

public interface SignActions {
    void signIn();
    void showSignRules();
    void refreshSign();
    void back();
    void showSignDone();
}
