/*
 * Shows one feed ad as a title with a single image, inflating its layout into this RelativeLayout.
 * setData takes a data bean and shows only its first image URL: a URL ending in ".gif" goes to a
 * GIF view, and any other URL goes to a web image view, each with its own loader callback. A
 * loader failure reports onLoadFailed plus an error code ("1005" for a GIF, "1006" for a web
 * image), and a success reports onAdExposure to the listener given through setListener. The set*
 * methods restyle the title and image, and destroy stops the web image load.
 */
package com.selbevia.midunovel.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.base.util.FoxBaseCommonUtils;
import com.selbevia.midunovel.base.util.FoxBaseDensityUtils;
import com.selbevia.midunovel.view.R;
import com.selbevia.midunovel.view.holder.FoxTempletInfoFeedHolder;
import com.selbevia.midunovel.view.imageloader.FoxGifView;
import com.selbevia.midunovel.view.imageloader.FoxImageLoaderCalback;
import com.selbevia.midunovel.view.imageloader.FoxWebImageView;
import com.selbevia.midunovel.view.video.bean.FoxResponseBean;
import com.selbevia.midunovel.view.video.utils.FoxStringUtil;

public class FoxTempletInfoFeedLeftImageView extends RelativeLayout implements IFoxTempletInfoFeedAdView {

    //广告数据类
    private FoxResponseBean.DataBean mData;
    private TextView mTitle;
    /**
     * The GIF view and the web image view share the image area, and dealViewUi shows one of them.
     */
    private FoxGifView mGifImage;
    private FoxWebImageView mCommonImage;
    private ImageView adClose;
    /**
     * The container whose margins setImageMargin changes.
     */
    private FrameLayout mImageContainer;
    private FoxTempletInfoFeedHolder.LoadInfoAdListener mLinstener;
    /**
     * Same object as this view, because this view is passed as the root to View.inflate.
     */
    private View mView;

    public FoxTempletInfoFeedLeftImageView(Context context) {
        super(context);
        initView(context);
    }

    public FoxTempletInfoFeedLeftImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FoxTempletInfoFeedLeftImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        mView = View.inflate(context, R.layout.fox_list_feed_left_img, this);
        mGifImage = mView.findViewById(R.id.gif_info_feed);
        mCommonImage = mView.findViewById(R.id.iv_info_feed);
        mTitle = mView.findViewById(R.id.tv_info_feed_title);
        adClose = mView.findViewById(R.id.adClose);
        mImageContainer = mView.findViewById(R.id.fl_info_feed);
        adClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides this whole ad view, then notifies the listener.
                mView.setVisibility(View.GONE);
                if (null != mLinstener) {
                    mLinstener.onCloseClick();
                }
            }
        });
    }

    @Override
    public void setListener(FoxTempletInfoFeedHolder.LoadInfoAdListener listener) {
        mLinstener = listener;
    }

    @Override
    public void setData(Object o) {
        // Other types are ignored, and earlier data and views stay as they were.
        if (o instanceof FoxResponseBean.DataBean) {
            mData = (FoxResponseBean.DataBean) o;
            dealViewUi();
        }
    }

    @Override
    public int getSpecType() {
        // -1 until data is set.
        return null != mData ? mData.getSpecType() : -1;
    }

    private void dealViewUi() {
        try {
            // Stays empty when the URL list is empty, and in that case neither image view is
            // touched.
            String item = "";
            //gif
            if (!FoxBaseCommonUtils.isEmpty(mData.getImageUrlList())) {
                // Only index 0 is used, and later URLs are ignored.
                item = (String) mData.getImageUrlList().get(0);
                // Empty URLs and URLs not ending in ".gif" go to the web image view, and an empty
                // URL is still passed through FoxStringUtil.appandUrl.
                if (!FoxBaseCommonUtils.isEmpty(item) && item.endsWith(".gif")) {
                    if (mCommonImage != null) {
                        mCommonImage.setVisibility(View.GONE);
                    }
                    if (mGifImage != null) {
                        mGifImage.setVisibility(View.VISIBLE);
                        mGifImage.setGifUrl(item);
                        mGifImage.setLoadCallback(new FoxImageLoaderCalback() {
                            @Override
                            public void failed() {
                                if (null != mLinstener) {
                                    mLinstener.onLoadFailed();
                                    // GIF failures report "1005", unlike the "1006" used for the
                                    // web image and for exceptions.
                                    mLinstener.onError("1005");
                                }
                            }

                            @Override
                            public void finish() {
                                if (mLinstener != null) {
                                    mLinstener.onAdExposure();
                                }
                            }
                        });
                    }

                } else {
                    if (mGifImage != null) {
                        mGifImage.setVisibility(View.GONE);
                    }
                    if (mCommonImage != null) {
                        mCommonImage.setVisibility(View.VISIBLE);
                        //缺陷 会出现默认图 背景看不到
                        mCommonImage.setBackgroundDrawable(null);
                        mCommonImage.setImageUrl(FoxStringUtil.appandUrl(item), R.drawable.default_image_background);
                        mCommonImage.setLoadCallback(new FoxImageLoaderCalback() {
                            @Override
                            public void failed() {
                                if (null != mLinstener) {
                                    mLinstener.onLoadFailed();
                                    mLinstener.onError("1006");
                                }
                            }

                            @Override
                            public void finish() {
                                if (mLinstener != null) {
                                    mLinstener.onAdExposure();
                                }
                            }
                        });
                    }
                }
            }

            // An empty title leaves mTitle's current text in place.
            if (!FoxBaseCommonUtils.isEmpty(mData.getExtTitle())) {
                mTitle.setText(mData.getExtTitle());
            }

        } catch (Exception e) {
            // Any exception while filling the view reports onLoadFailed and then onError("1006").
            if (null != mLinstener) {
                mLinstener.onLoadFailed();
                mLinstener.onError("1006");
            }
        }

    }

    @Override
    public void setTextSize(float textSize) {
        if (null != mTitle && textSize > 0) {
            // Zero or negative sizes are ignored.
            mTitle.setTextSize(textSize);
        }
    }

    @Override
    public void setTextColor(int textcolor) {
        try {
            // textcolor is a color resource id; an unknown id throws inside getColor, and the
            // catch only prints it.
            mTitle.setTextColor(getResources().getColor(textcolor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setImageMargin(int left, int top, int right, int bottom) {
        if (null == mImageContainer) {
            return;
        }
        try {
            // LayoutParams resolves to RelativeLayout.LayoutParams; if the container's parent
            // gives another type, the cast throws and the empty catch drops the call.
            LayoutParams relativeParams = (LayoutParams) mImageContainer.getLayoutParams();
            int leftNew = left;
            int topNew = top;
            int rightNew = right;
            int bottomNew = bottom;
            // Only positive values are converted from dp, while zero and negatives are used as
            // pixels. Example: (4, 0, 0, 0) sets the left margin to dp2px(4) and the other three
            // to 0.
            if (left > 0) {
                leftNew = FoxBaseDensityUtils.dp2px(getContext(), left);
            }
            if (top > 0) {
                topNew = FoxBaseDensityUtils.dp2px(getContext(), top);
            }
            if (right > 0) {
                rightNew = FoxBaseDensityUtils.dp2px(getContext(), right);
            }
            if (bottom > 0) {
                bottomNew = FoxBaseDensityUtils.dp2px(getContext(), bottom);
            }
            relativeParams.setMargins(leftNew, topNew, rightNew, bottomNew);
            mImageContainer.setLayoutParams(relativeParams);
        } catch (Exception e) {
        }
    }

    @Override
    public void setImageSize(float width, float height) {
        // The size goes to both image views, and only when both exist; non-positive values pass
        // through unchanged, so -1 and -2 act as MATCH_PARENT and WRAP_CONTENT.
        if (null != mCommonImage && null != mGifImage) {
            int widthNew = (int) width;
            int heightNew = (int) height;
            if (width > 0) {
                widthNew = FoxBaseDensityUtils.dp2px(getContext(), width);
            }
            if (height > 0) {
                heightNew = FoxBaseDensityUtils.dp2px(getContext(), height);
            }
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(widthNew, heightNew);
            // One params object is shared by both views, so they always get the same size, and any
            // earlier params on them, margins included, are replaced.
            mCommonImage.setLayoutParams(layoutParams);
            mGifImage.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // Applied only when both views exist.
        if (null != mCommonImage && null != mGifImage) {
            mGifImage.setScaleType(scaleType);
            mCommonImage.setScaleType(scaleType);
        }
    }

    @Override
    public void destroy() {
        try {
            //图片
            if (null != mCommonImage) {
                // Only the web image view is stopped and nulled; afterwards setImageSize and
                // setScaleType do nothing, because they need both views.
                mCommonImage.stopCurrentFuture(true);
                mCommonImage = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public View getView() {
        // Returns this view, which holds the inflated layout.
        return this;
    }
}
