/* Stand-in for the Fox SDK's IFoxTempletInfoFeedAd (not served by any registry): a loaded template feed ad. */
package com.selbevia.midunovel.view.feed;

import com.selbevia.midunovel.view.holder.FoxInfoAd;

public interface IFoxTempletInfoFeedAd extends FoxInfoAd {
    void destroy();
}
