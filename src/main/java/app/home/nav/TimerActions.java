/*
 * Contract for a countdown shown as hours, minutes and seconds plus text.
 */
package app.home.nav;

public interface TimerActions {
    void showCountdown(int h, int m, int s, String text);
    void stopTimer();
    void back();
    void onTimerDone();
    void startTimer();
    void resetTimer();
}
