/* Stand-in for the Fox SDK's FoxTempletInfoFeedAd (not served by any registry): one template feed ad, drawn by one of the copy's
 * template views (three or more images: group; spec type 2: right image; else left image); a tap opens the landing page. */
package com.selbevia.midunovel.view.feed;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.base.util.FoxBaseCommonUtils;
import com.selbevia.midunovel.view.FoxActivity;
import com.selbevia.midunovel.view.holder.FoxTempletInfoFeedHolder;
import com.selbevia.midunovel.view.video.bean.FoxResponseBean;
import com.selbevia.midunovel.view.video.utils.FoxStringUtil;

public class FoxTempletInfoFeedAd implements IFoxTempletInfoFeedAd {
    private final Context mContext;
    private FoxTempletInfoFeedHolder.LoadInfoAdListener mListener;
    private FoxResponseBean.DataBean mData;
    private IFoxTempletInfoFeedAdView mView;
    private int mAdslotId;
    private boolean is_clicked;

    public FoxTempletInfoFeedAd(Context context) {
        mContext = context;
    }

    public void setListener(FoxTempletInfoFeedHolder.LoadInfoAdListener listener) {
        mListener = listener;
        if (mView != null) {
            mView.setListener(listener);
        }
    }

    public void setData(FoxResponseBean.DataBean data) {
        mData = data;
        if (mView != null) {
            mView.setData(data);
        }
    }

    public void setAdslotId(int adslotId) {
        mAdslotId = adslotId;
    }

    public void setIs_clicked(boolean clicked) {
        is_clicked = clicked;
    }

    @NonNull
    @Override
    public View getView() {
        if (mView == null) {
            if (mData != null && mData.getImageUrlList() != null && mData.getImageUrlList().size() >= 3) {
                mView = new FoxTempletInfoFeedGroupImageView(mContext);
            } else if (mData != null && mData.getSpecType() == 2) {
                mView = new FoxTempletInfoFeedRightImageView(mContext);
            } else {
                mView = new FoxTempletInfoFeedLeftImageView(mContext);
            }
            mView.setListener(mListener);
            mView.setData(mData);
            mView.getView().setOnClickListener(v -> {
                if (mData == null || FoxBaseCommonUtils.isEmpty(mData.getActivityUrl())) {
                    return;
                }
                if (mListener != null) {
                    mListener.onAdClick();
                }
                is_clicked = true;
                FoxActivity.starActivity(mContext, FoxStringUtil.appandUrl(mData.getActivityUrl()), 5);
            });
        }
        return mView.getView();
    }

    @Override
    public void destroy() {
        if (mView != null) {
            mView.destroy();
        }
    }
}
