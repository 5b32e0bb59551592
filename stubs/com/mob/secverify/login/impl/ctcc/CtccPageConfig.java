/* Stand-in for SecVerify's CtccPageConfig (not served by any registry): members the project calls only. */
package com.mob.secverify.login.impl.ctcc;

public class CtccPageConfig {
    private boolean immersiveStatusBar;
    private boolean lightStatusBar;
    private boolean customAnim;
    private int customEnterAnim;
    private int customExitAnim;
    private boolean translateAnim;
    private boolean rightInLeftOutAnim;
    private boolean bottomAnim;
    private boolean zoomAnim;
    private boolean fadeAnim;

    public boolean isImmersiveStatusBar() {
        return immersiveStatusBar;
    }

    public void setImmersiveStatusBar(boolean immersiveStatusBar) {
        this.immersiveStatusBar = immersiveStatusBar;
    }

    public boolean isLightStatusBar() {
        return lightStatusBar;
    }

    public void setLightStatusBar(boolean lightStatusBar) {
        this.lightStatusBar = lightStatusBar;
    }

    public boolean isCustomAnim() {
        return customAnim;
    }

    public int getCustomEnterAnim() {
        return customEnterAnim;
    }

    public int getCustomExitAnim() {
        return customExitAnim;
    }

    public boolean isTranslateAnim() {
        return translateAnim;
    }

    public boolean isRightInLeftOutAnim() {
        return rightInLeftOutAnim;
    }

    public boolean isBottomAnim() {
        return bottomAnim;
    }

    public boolean isZoomAnim() {
        return zoomAnim;
    }

    public boolean isFadeAnim() {
        return fadeAnim;
    }
}
