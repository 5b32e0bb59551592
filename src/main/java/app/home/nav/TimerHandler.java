/*
 * Contract for timer ticks, stopping, and back navigation.
 */
package app.home.nav;

public interface TimerHandler {
    void back();
    void onTimerTick();
    void stopTick();
}
