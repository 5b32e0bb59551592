/*
 * Share callback contract; shareCard carries eight positional values, several of them strings.
 */
package app.home.nav;

public interface ShareActions {
    void shareToWx(String title, String desc, String url, int scene);
    void back();
    void onShareDone();
    void showShareMenu();
    /**
     * The strings and ints arrive unchecked and in caller order.
     */
    void shareCard(String title, String content, String imageUrl, String url, String code, String prefix, int h, int m);
}
