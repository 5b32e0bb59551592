/*
 * Callback contract setting reward values from ints and strings.
 */
package app.home.nav;

public interface RewardActions {
    void showReward();
    void setReward(int h, int m, String title, String text);
    void back();
    void updateReward(int h, int m, String text, boolean flag);
}
