/*
 * Keeps one shared NLog for the SDK tag; prepare must run before getInstance returns non-null, and
 * it also registers the tag and version code with the default log collector.
 */
package com.mob.secverify.log;

import com.mob.commons.logcollector.DefaultLogsCollector;
import com.mob.secverify.SecVerify;
import com.mob.tools.log.NLog;
import com.mob.tools.proguard.PublicMemberKeeper;

/**
 * Verify log.
 */
public class VerifyLog implements PublicMemberKeeper {

    /**
     * Three slots: class name, method name, then the message text, as AbstractOneKeyLogin passes
     * them.
     */
    public static final String FORMAT = "[SecVerify][%s][%s] ==>%s";
    public static final String FORMAT_SIMPLE = "[SecVerify] ==>%s";
    /**
     * Null until prepare is called; each prepare call replaces it.
     */
    private static NLog instance;

    public static NLog getInstance() {
        return instance;
    }

    public static NLog prepare() {
        instance = NLog.getInstance(SecVerify.sdkTag);
        DefaultLogsCollector.get().addSDK(SecVerify.sdkTag, SecVerify.SDK_VERSION_CODE);
        return instance;
    }

}
