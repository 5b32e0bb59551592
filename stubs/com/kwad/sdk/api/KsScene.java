/* Stand-in for the Kuaishou ad SDK class KsScene (not served by any registry): members the project calls only. */
package com.kwad.sdk.api;

public class KsScene {
    private KsScene() {
    }

    public static class Builder {
        public Builder(long posId) {
        }

        public Builder adNum(int count) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
