/* Stand-in for the Fox SDK's IFoxTempletInfoFeedAdView (not served by any registry), read off the copy's three template views. */
package com.selbevia.midunovel.view.feed;

import android.widget.ImageView;

import com.selbevia.midunovel.view.holder.FoxInfoAd;
import com.selbevia.midunovel.view.holder.FoxTempletInfoFeedHolder;

public interface IFoxTempletInfoFeedAdView extends FoxInfoAd {
    void setListener(FoxTempletInfoFeedHolder.LoadInfoAdListener listener);

    void setData(Object data);

    int getSpecType();

    void setTextSize(float textSize);

    void setTextColor(int colorRes);

    void setImageMargin(int left, int top, int right, int bottom);

    void setImageSize(float width, float height);

    void setScaleType(ImageView.ScaleType scaleType);

    void destroy();
}
