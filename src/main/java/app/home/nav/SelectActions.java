/*
 * Selection callback contract: show, confirm, reset, and set values from ints and strings.
 */
package app.home.nav;

public interface SelectActions {
    void showSelect();
    void hideSelect();
    void resetSelect();
    void back();
    void onSelectDone();
    void confirmSelect();
    /**
     * Nothing here validates h or m; implementers receive them as given.
     */
    void setSelect(int h, int m, String title, String text);
    void updateSelect(int h, int m, String text, boolean flag);
}
