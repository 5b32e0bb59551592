/* Stand-in for MobPush's MobPushNotifyMessage (not served by any registry): members the project calls only. */
package com.mob.pushsdk;

public class MobPushNotifyMessage {
    private final String content;

    public MobPushNotifyMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
