/* Stand-in for HMS Core's PendingResult (not served by any registry): a Result that arrives later. */
package com.huawei.hms.support.api.client;

public interface PendingResult<R extends Result> {
    R await();
}
