/* Stand-in for HMS Core's ClientSettings (not served by any registry): passed through to clients only. */
package com.huawei.hms.common.internal;

public class ClientSettings {
}
