/* Stand-in for the JD ad SDK class JadPlacementParams (not served by any registry): members the project calls only. */
package com.jd.ad.sdk.work;

import android.view.View;

/** A placement: slot id, size in dp, whether a close button shows, the splash container and its skip time. */
public class JadPlacementParams {
    private String placementId;
    private float width;
    private float height;
    private boolean closeHidden;
    private View container;
    private int skipTime;

    /** The builder. */
    public static class b {
        private final JadPlacementParams params = new JadPlacementParams();

        public b b(String placementId) {
            params.placementId = placementId;
            return this;
        }

        public b c(float width, float height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public b d(boolean closeHidden) {
            params.closeHidden = closeHidden;
            return this;
        }

        public b e(int skipTime) {
            params.skipTime = skipTime;
            return this;
        }

        public b f(View container) {
            params.container = container;
            return this;
        }

        public JadPlacementParams a() {
            return params;
        }
    }
}
