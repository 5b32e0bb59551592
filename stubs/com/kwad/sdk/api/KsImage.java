/* Stand-in for the Kuaishou ad SDK class KsImage (not served by any registry): members the project calls only. */
package com.kwad.sdk.api;

public interface KsImage {
    boolean isValid();

    String getImageUrl();
}
