/*
 * Listener receiving task updates as strings and an int type.
 */
package app.home.nav;

public interface TaskListener {
    void onTaskUpdate(String title, String desc, String url, int type);
    void back();
    void onTaskDone();
}
