/* Stand-in for the Fox SDK's FoxListenerObserver (not served by any registry). */
package com.selbevia.midunovel.view.video;

public interface FoxListenerObserver {
    void update(String action, Object extrData);
}
