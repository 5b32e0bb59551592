/* Stand-in for HMS Core's AnyClient (not served by any registry): the type a client builder returns. */
package com.huawei.hms.common.internal;

public interface AnyClient {
}
