/*
 * Callback contract for page-level feedback: progress as current and total, messages, and
 * navigation.
 */
package app.home.nav;

public interface MainActions {
    void showHome();
    /**
     * The contract does not require current to stay within total.
     */
    void showProgress(int current, int total, String message);
    void hideLoading();
    void showMessage(String title, String message);
    void refresh();
    void openSettings();
    void showEmpty();
    void closePage();
}
