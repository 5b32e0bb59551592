/* Stand-in for HMS Core's Api (not served by any registry): the options marker types only. */
package com.huawei.hms.api;

public final class Api {
    private Api() {
    }

    public interface ApiOptions {
        interface HasOptions extends ApiOptions {
        }
    }
}
