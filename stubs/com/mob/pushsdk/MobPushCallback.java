/* Stand-in for MobPush's MobPushCallback (not served by any registry). */
package com.mob.pushsdk;

public interface MobPushCallback<T> {
    void onCallback(T result);
}
