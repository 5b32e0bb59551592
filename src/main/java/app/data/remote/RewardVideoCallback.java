/*
 * Lets a reward video slot report that its ad is cached and later closed.
 */
package app.data.remote;

public interface RewardVideoCallback {
    void onCached();
    void onClosed();
}
