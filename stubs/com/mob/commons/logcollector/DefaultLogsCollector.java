/* Stand-in for Mob's DefaultLogsCollector (not served by any registry): members the project calls only; keeps the registered SDKs locally. */
package com.mob.commons.logcollector;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultLogsCollector {
    private static final DefaultLogsCollector INSTANCE = new DefaultLogsCollector();
    private final Map<String, Integer> sdks = new ConcurrentHashMap<>();

    public static DefaultLogsCollector get() {
        return INSTANCE;
    }

    public void addSDK(String sdkTag, int versionCode) {
        sdks.put(sdkTag, versionCode);
    }
}
