/*
 * Contract for paging, reloading and going back in a list.
 */
package app.home.nav;

public interface ListActions {
    void loadMore();
    void back();
    void reload();
}
