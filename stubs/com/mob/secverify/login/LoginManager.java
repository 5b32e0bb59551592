/* Stand-in for SecVerify's LoginManager (not served by any registry): members the project calls only. */
package com.mob.secverify.login;

import com.mob.secverify.datatype.LandUiSettings;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.login.impl.ctcc.CtccPageConfig;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public CtccPageConfig buildPortraitConfig(UiSettings settings) {
        CtccPageConfig config = new CtccPageConfig();
        if (settings != null) {
            config.setImmersiveStatusBar(settings.isImmersiveTheme());
            config.setLightStatusBar(settings.isImmersiveStatusTextColorBlack());
        }
        return config;
    }

    public CtccPageConfig buildLandscapeConfig(LandUiSettings settings) {
        return new CtccPageConfig();
    }
}
