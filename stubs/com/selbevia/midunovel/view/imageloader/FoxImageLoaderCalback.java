/* Stand-in for the Fox SDK's FoxImageLoaderCalback (not served by any registry). */
package com.selbevia.midunovel.view.imageloader;

public interface FoxImageLoaderCalback {
    void finish();

    void failed();
}
