/*
 * Contract for task counts and task details made of strings and a type.
 */
package app.home.nav;

public interface TaskActions {
    void back();
    void onTaskDone();
    void setTaskCount(int count);
    void showTaskDetail(String title, String desc, String url, int type);
}
