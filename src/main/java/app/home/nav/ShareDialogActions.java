/*
 * Contract for a share dialog whose three boolean flags choose what it offers.
 */
package app.home.nav;

public interface ShareDialogActions {
    void showShareDialog(String title, String desc, String url, boolean showWx, boolean showMoment, boolean showCopy);
    void onShareDialogDone();
    void dismissShareDialog();
    void openShareDialog();
    void back();
}
