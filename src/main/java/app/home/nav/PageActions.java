/*
 * Lifecycle contract for a page, updated with a title and a URL string.
 */
package app.home.nav;

public interface PageActions {
    void showPage();
    void hidePage();
    void back();
    void onPageDone();
    void initPage();
    void updatePage(String title, String url);
}
