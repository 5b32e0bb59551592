/* Stand-in for the Fox SDK's FoxBaseMaidianUtil download tracker (not served by any registry): events go to the SDK log only. */
package com.selbevia.midunovel.base.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class FoxBaseMaidianUtil {
    private final int type;
    private final Map<String, String> values = new LinkedHashMap<>();

    private FoxBaseMaidianUtil(int type) {
        this.type = type;
    }

    public static FoxBaseMaidianUtil build(int type) {
        return new FoxBaseMaidianUtil(type);
    }

    public FoxBaseMaidianUtil set(String key, String value) {
        values.put(key, value);
        return this;
    }

    public void postDownload(Map<String, Object> logRsp) {
        FoxBaseLogger.jLog().d("Maidian——>" + type + " " + values + (logRsp != null ? " " + logRsp : ""));
    }
}
