/* Stand-in for Mob's NLog (not served by any registry): members the project calls only, written to android.util.Log. */
package com.mob.tools.log;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NLog {
    private static final Map<String, NLog> LOGS = new ConcurrentHashMap<>();
    private final String tag;

    private NLog(String tag) {
        this.tag = tag;
    }

    public static NLog getInstance(String tag) {
        NLog log = LOGS.get(tag);
        if (log == null) {
            log = new NLog(tag);
            LOGS.put(tag, log);
        }
        return log;
    }

    public int d(String format, Object... args) {
        return Log.d(tag, format(format, args));
    }

    public int d(Throwable t, String format, Object... args) {
        return Log.d(tag, format(format, args), t);
    }

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
