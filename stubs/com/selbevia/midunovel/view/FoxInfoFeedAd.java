/* Stand-in for the Fox SDK's FoxInfoFeedAd (not served by any registry): one feed ad, shown by the copy's FoxInfoStreamView. */
package com.selbevia.midunovel.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.view.holder.IFoxBaseAd;
import com.selbevia.midunovel.view.video.bean.FoxResponseBean;

public class FoxInfoFeedAd implements IFoxBaseAd {
    private final FoxInfoStreamView mView;

    public FoxInfoFeedAd(Context context) {
        mView = new FoxInfoStreamView(context);
    }

    public void setAdListener(FoxListener listener) {
        mView.setAdListener(listener);
    }

    public void setData(FoxResponseBean.DataBean data) {
        mView.setData(data);
        mView.dealViewUI(data);
    }

    public void setIs_clicked(boolean clicked) {
        mView.setIs_clicked(clicked);
    }

    @NonNull
    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void destroy() {
        mView.destroy();
    }
}
