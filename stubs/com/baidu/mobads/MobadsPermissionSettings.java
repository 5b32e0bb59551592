/* Stand-in for the Baidu ad SDK's MobadsPermissionSettings (not served by any registry): members the project calls only; no ad SDK reads them, so they do nothing. */
package com.baidu.mobads;

public class MobadsPermissionSettings {
    private MobadsPermissionSettings() {
    }

    public static void setPermissionReadDeviceID(boolean allowed) {
    }

    public static void setPermissionLocation(boolean allowed) {
    }

    public static void setPermissionStorage(boolean allowed) {
    }

    public static void setPermissionAppList(boolean allowed) {
    }
}
