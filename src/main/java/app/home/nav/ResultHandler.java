/*
 * Contract for an empty result, back navigation and completion.
 */
package app.home.nav;

public interface ResultHandler {
    void showResultEmpty();
    void back();
    void onResultDone();
}
