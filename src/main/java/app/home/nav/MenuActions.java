/*
 * Contract for showing, selecting by int, resetting and hiding a menu.
 */
package app.home.nav;

public interface MenuActions {
    void showMenu();
    void selectMenu(int h);
    void back();
    void onMenuDone();
    void hideMenu();
    void resetMenu();
}
