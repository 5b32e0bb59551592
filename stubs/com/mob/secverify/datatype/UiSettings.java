/* Stand-in for SecVerify's UiSettings (not served by any registry): members the project calls only. */
package com.mob.secverify.datatype;

public class UiSettings {
    private boolean immersiveTheme;
    private boolean immersiveStatusTextColorBlack;

    public boolean isImmersiveTheme() {
        return immersiveTheme;
    }

    public boolean isImmersiveStatusTextColorBlack() {
        return immersiveStatusTextColorBlack;
    }
}
