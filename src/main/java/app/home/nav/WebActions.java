/*
 * Callback contract for controlling web content: loading, reloading, stopping, posting messages
 * and enabling or disabling.
 */
package app.home.nav;

public interface WebActions {
    void goBack();
    void reloadWeb();
    void stopWeb();
    void clearWeb();
    void loadUrl(String url, int type, String extra, int first, int second, int third);
    void cancelWeb();
    void onWebDone();
    void enableWeb();
    void disableWeb();
    void postWeb(String message, String data);
    void message();
    void notifyWeb();
    /**
     * The four flags are boxed Boolean, so callers may pass null for any of them.
     */
    void setWebOptions(String title, String url, String navColor, Boolean first, Boolean second, Boolean third, Boolean fourth);
}
