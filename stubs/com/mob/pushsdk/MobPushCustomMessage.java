/* Stand-in for MobPush's MobPushCustomMessage (not served by any registry): members the project calls only. */
package com.mob.pushsdk;

public class MobPushCustomMessage {
    private final String content;

    public MobPushCustomMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
