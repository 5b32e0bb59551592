/* Stand-in for Health Kit's ActivityNameMapper (not served by any registry): the table of activity names lives in the
   health service, which is not present, so a code is named by its number. */
package com.huawei.hms.hihealth.internal;

public final class ActivityNameMapper {
    private ActivityNameMapper() {
    }

    public static String getName(int activityCode) {
        return String.valueOf(activityCode);
    }
}
