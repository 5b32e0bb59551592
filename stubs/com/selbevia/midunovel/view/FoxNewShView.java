/* Stand-in for the Fox SDK's FoxNewShView splash view (not served by any registry): the image, a countdown that skips, the ad
 * mark; a tap opens the landing page in the copy's FoxActivity. */
package com.selbevia.midunovel.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.base.okgo.OkGo;
import com.selbevia.midunovel.base.okgo.callback.StringCallback;
import com.selbevia.midunovel.base.okgo.model.Response;
import com.selbevia.midunovel.base.util.FoxBaseCommonUtils;
import com.selbevia.midunovel.view.holder.FoxSplashAd;
import com.selbevia.midunovel.view.imageloader.FoxGifView;
import com.selbevia.midunovel.view.imageloader.FoxImageLoaderCalback;
import com.selbevia.midunovel.view.imageloader.FoxImageView;
import com.selbevia.midunovel.view.imageloader.FoxWebImageView;
import com.selbevia.midunovel.view.video.bean.FoxResponseBean;
import com.selbevia.midunovel.view.video.utils.FoxStringUtil;

public class FoxNewShView extends FrameLayout implements FoxSplashAd {
    private final FoxWebImageView mImage;
    private final FoxGifView mGif;
    private final TextView mTime;
    private final TextView mAdMark;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FoxBaseAdListener mListener;
    private FoxResponseBean.DataBean mData;
    private int mCount = 5;
    private boolean exposed;
    private boolean clicked;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mCount <= 0) {
                if (mListener != null) {
                    mListener.onTimeOut();
                }
                return;
            }
            mTime.setText("跳过 " + mCount);
            mCount--;
            mHandler.postDelayed(this, 1000);
        }
    };

    public FoxNewShView(Context context) {
        super(context);
        mImage = new FoxWebImageView(context);
        mGif = new FoxGifView(context);
        for (FoxImageView v : new FoxImageView[]{mImage, mGif}) {
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
            v.setVisibility(GONE);
            v.setLoadCallback(new FoxImageLoaderCalback() {
                @Override
                public void finish() {
                    shown();
                }

                @Override
                public void failed() {
                    if (mListener != null) {
                        mListener.onLoadFailed();
                    }
                }
            });
            addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        float density = getResources().getDisplayMetrics().density;
        mTime = new TextView(context);
        mTime.setTextColor(0xFFFFFFFF);
        mTime.setBackgroundColor(0x99000000);
        mTime.setPadding((int) (12 * density), (int) (4 * density), (int) (12 * density), (int) (4 * density));
        mTime.setOnClickListener(v -> {
            mHandler.removeCallbacks(tick);
            if (mListener != null) {
                mListener.onCloseClick();
            }
        });
        LayoutParams timeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        timeParams.setMargins(0, (int) (24 * density), (int) (16 * density), 0);
        addView(mTime, timeParams);
        mAdMark = new TextView(context);
        mAdMark.setText("广告");
        mAdMark.setTextColor(0xFFFFFFFF);
        mAdMark.setBackgroundColor(0x66000000);
        addView(mAdMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setOnClickListener(v -> click());
    }

    public void setAdListener(FoxBaseAdListener listener) {
        mListener = listener;
    }

    public void setData(FoxResponseBean response) {
        mData = response != null ? response.getData() : null;
    }

    public void setImageUrl(String url) {
        mGif.setVisibility(GONE);
        mImage.setVisibility(VISIBLE);
        mImage.setImageUrl(url, R.drawable.default_image_background);
    }

    public void setGifUrl(String url) {
        mImage.setVisibility(GONE);
        mGif.setVisibility(VISIBLE);
        mGif.setGifUrl(url);
    }

    public void setTimeViewIsDisplay(boolean display) {
        mTime.setVisibility(display ? VISIBLE : GONE);
    }

    public void setAdViewIsDisplay(boolean display) {
        mAdMark.setVisibility(display ? VISIBLE : GONE);
    }

    private void shown() {
        if (exposed) {
            return;
        }
        exposed = true;
        if (mListener != null) {
            mListener.onReceiveAd();
            mListener.onAdExposure();
        }
        report(mData != null ? mData.getReportExposureUrl() : null);
        mHandler.removeCallbacks(tick);
        mHandler.post(tick);
    }

    private void click() {
        if (mData == null || FoxBaseCommonUtils.isEmpty(mData.getActivityUrl())) {
            return;
        }
        if (mListener != null) {
            mListener.onAdClick();
        }
        mHandler.removeCallbacks(tick);
        FoxActivity.starActivity(getContext(), FoxStringUtil.appandUrl(mData.getActivityUrl()), 3);
        if (!clicked) {
            clicked = true;
            report(mData.getReportClickUrl());
        }
    }

    private void report(String url) {
        if (FoxBaseCommonUtils.isEmpty(url)) {
            return;
        }
        OkGo.<String>post(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }
        });
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != null) {
            mImage.setScaleType(scaleType);
            mGif.setScaleType(scaleType);
        }
    }

    @Override
    public void setCountTtime(int seconds) {
        if (seconds > 0) {
            mCount = seconds;
        }
    }

    public void destroy() {
        mHandler.removeCallbacks(tick);
        mImage.stopCurrentFuture(true);
        mGif.stopCurrentFuture(true);
        removeAllViews();
    }
}
