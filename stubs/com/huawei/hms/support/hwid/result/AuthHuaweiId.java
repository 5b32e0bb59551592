/* Stand-in for HMS Core's AuthHuaweiId (not served by any registry): a signed-in Huawei account; none is ever signed in here. */
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
}
