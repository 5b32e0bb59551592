/* Stand-in for the Kuaishou SDK's renamed Glide copy (com.kwad.sdk.glide, not served by any registry): the
 * pool type, handing on to Glide's own BitmapPool. */
package com.kwad.sdk.glide.load.engine.bitmap_recycle;

public interface BitmapPool extends com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool {
}
