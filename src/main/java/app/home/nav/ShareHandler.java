/*
 * Contract for sending or cancelling a share carrying four strings.
 */
package app.home.nav;

public interface ShareHandler {
    void back();
    void onShareHandlerDone();
    void cancelShare();
    void sendShare(String first, String second, String third, String fourth);
}
