/* Stand-in for the Fox SDK's IFoxBaseAd (not served by any registry): a loaded feed ad. */
package com.selbevia.midunovel.view.holder;

public interface IFoxBaseAd extends FoxInfoAd {
    void destroy();
}
