/*
 * Shows one feed ad as a title next to a right-hand image, inside a RelativeLayout. initView
 * inflates the layout and wires the close button. setData stores a DataBean and calls dealViewUi,
 * which puts the first image URL into either the GIF view or the static image view and sets the
 * title. The image load callbacks report exposure or failure to the listener given by setListener,
 * while the size, margin, scale type, text and destroy methods act on the views found in initView.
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

/**
 * 右图信息流
 *
 */

public class FoxTempletInfoFeedRightImageView extends RelativeLayout implements IFoxTempletInfoFeedAdView {

    /**
     * Close button; clicking it hides the whole ad view and then calls onCloseClick on the
     * listener, if one is set.
     */
    private ImageView adClose;
    /**
     * Holds what View.inflate returns with this view as root, which is this view itself, so hiding
     * mView hides the whole ad.
     */
    private View mView;

    /**
     * 标题
     */
    private TextView mTitle;
    /**
     * 图片
     */
    private FoxWebImageView mCommonImage;
    /**
     * 动图
     */
    private FoxGifView mGifImage;
    /**
     * 图片容器
     */
    private FrameLayout mImageContainer;
    /**
     * 数据
     */
    private FoxResponseBean.DataBean mData;
    /**
     * The callbacks and the close click read this field when they fire, not when they are created,
     * so a listener set after setData still receives load and close events.
     */
    private FoxTempletInfoFeedHolder.LoadInfoAdListener mLinstener;

    public FoxTempletInfoFeedRightImageView(@NonNull Context context) {
        super(context);

        initView(context);
    }

    public FoxTempletInfoFeedRightImageView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public FoxTempletInfoFeedRightImageView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * 处理视图数据
     */
    private void dealViewUi() {
        try {
            // Only the first URL of the list is shown; an empty list skips the image part and goes
            // straight to the title.
            if (!FoxBaseCommonUtils.isEmpty(mData.getImageUrlList())) {
                String imgUrl = (String) mData.getImageUrlList().get(0);
                // A URL ending in .gif goes to the GIF view unchanged and the static view is
                // hidden; any other URL, an empty one included, takes the else branch.
                if (!FoxBaseCommonUtils.isEmpty(imgUrl) && imgUrl.endsWith(".gif")) {//处理动图
                    if (mCommonImage != null) {
                        mCommonImage.setVisibility(View.GONE);
                    }

                    if (mGifImage != null) {
                        mGifImage.setVisibility(View.VISIBLE);
                        mGifImage.setGifUrl(imgUrl);
                        // finish reports exposure, so onAdExposure fires only after the image has
                        // loaded; failed calls onLoadFailed and then onError with "1005".
                        mGifImage.setLoadCallback(new FoxImageLoaderCalback() {
                            public void finish() {
                                if (mLinstener != null)
                                    mLinstener.onAdExposure();
                            }

                            public void failed() {
                                if (mLinstener != null) {
                                    mLinstener.onLoadFailed();
                                    mLinstener.onError("1005");
                                }
                            }
                        });
                    }

                } else {//处理一般图片
                    if (mGifImage != null) {
                        mGifImage.setVisibility(View.GONE);
                    }
                    if (mCommonImage != null) {
                        mCommonImage.setVisibility(View.VISIBLE);
                        // The background is cleared before loading; the URL goes through
                        // FoxStringUtil.appandUrl, and the default background drawable is passed
                        // to the loader along with it.
                        mCommonImage.setBackgroundDrawable(null);
                        mCommonImage.setImageUrl(FoxStringUtil.appandUrl(imgUrl), R.drawable.default_image_background);
                        // Same reporting as the GIF branch, except that a failure here sends
                        // "1006".
                        mCommonImage.setLoadCallback(new FoxImageLoaderCalback() {
                            public void finish() {
                                if (mLinstener != null)
                                    mLinstener.onAdExposure();
                            }

                            public void failed() {
                                if (mLinstener != null) {
                                    mLinstener.onLoadFailed();
                                    mLinstener.onError("1006");
                                }
                            }
                        });
                    }
                }
            }
            // An empty title leaves whatever text mTitle already shows.
            if (!FoxBaseCommonUtils.isEmpty(mData.getExtTitle())) {//标题
                mTitle.setText(mData.getExtTitle());
            }
        } catch (Exception e) {
            // Any exception while binding, such as a first list element that is not a String, is
            // reported the same way as a static image failure, with "1006".
            if (mLinstener != null) {
                mLinstener.onLoadFailed();
                mLinstener.onError("1006");
            }
        }
    }


    /**
     * 初始化view
     *
     * @param context
     */
    private void initView(Context context) {
        // Inflating with this view as root attaches the layout to it, so the lookups below search
        // this view's own children.
        mView = View.inflate(context, R.layout.fox_list_feed_right_img, this);

        mGifImage = mView.findViewById(R.id.gif_info_feed);//动图
        mCommonImage = mView.findViewById(R.id.iv_info_feed);//图片
        mTitle = mView.findViewById(R.id.tv_info_feed_title);//title
        adClose = mView.findViewById(R.id.adClose);
        mImageContainer = mView.findViewById(R.id.fl_info_feed);
        adClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.setVisibility(GONE);
                if (mLinstener != null) {
                    mLinstener.onCloseClick();
                }
            }
        });
    }

    @Override
    public void setImageSize(float width, float height) {
        // Both image views must exist; after destroy the static view is null, so this returns
        // without changing anything.
        if (mCommonImage == null || mGifImage == null) {
            return;
        }
        int widthPx, heightPx;
        // Positive values are treated as dp and converted to px, while zero and negative values
        // pass through unchanged, so -1 (MATCH_PARENT) and -2 (WRAP_CONTENT) keep their meaning;
        // for example width 100 and height -2 give 100 dp in pixels and a wrap-content height.
        widthPx = width > 0 ? FoxBaseDensityUtils.dp2px(getContext(), width) : (int) width;
        heightPx = height > 0 ? FoxBaseDensityUtils.dp2px(getContext(), height) : (int) height;
        // The same params object goes to both views, so the GIF and the static image fill the same
        // box.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthPx, heightPx);
        mCommonImage.setLayoutParams(params);
        mGifImage.setLayoutParams(params);
    }

    @Override
    public void setImageMargin(int left, int top, int right, int bottom) {
        if (mImageContainer == null) {
            return;
        }
        try {
            // The cast needs the container's params to be RelativeLayout.LayoutParams; if it
            // fails, or anything else throws, the catch leaves the margins as they were.
            LayoutParams lp = (LayoutParams) mImageContainer.getLayoutParams();
            int leftPx, topPx, rightPx, bottomPx;
            // Same unit rule as setImageSize: positive margins are dp converted to px, and zero or
            // negative ones are used as they are.
            leftPx = left > 0 ? FoxBaseDensityUtils.dp2px(getContext(), left) : left;
            topPx = top > 0 ? FoxBaseDensityUtils.dp2px(getContext(), top) : top;
            rightPx = right > 0 ? FoxBaseDensityUtils.dp2px(getContext(), right) : right;
            bottomPx = bottom > 0 ? FoxBaseDensityUtils.dp2px(getContext(), bottom) : bottom;

            lp.setMargins(leftPx, topPx, rightPx, bottomPx);

            mImageContainer.setLayoutParams(lp);
        } catch (Exception e) {
        }
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // The scale type is applied only when both views exist, so the two views never end up with
        // different scale types from this call.
        if (mCommonImage != null && mGifImage != null) {
            mGifImage.setScaleType(scaleType);
            mCommonImage.setScaleType(scaleType);
        }
    }

    @Override
    public int getSpecType() {
        // Returns -1 until setData has stored data.
        return mData != null ? mData.getSpecType() : -1;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setData(Object data) {
        // Any other type is ignored, and the earlier data and views stay as they are.
        if (data instanceof FoxResponseBean.DataBean) {
            this.mData = (FoxResponseBean.DataBean) data;

            dealViewUi();
        }
    }

    @Override
    public void setTextSize(float textSize) {
        // TextView.setTextSize(float) reads the value in sp; zero or negative sizes are ignored.
        if (mTitle != null && textSize > 0) {
            mTitle.setTextSize(textSize);
        }
    }

    @Override
    public void setTextColor(int color) {
        try {
            // color must be a color resource id, because it is resolved through
            // getResources().getColor; a value that does not resolve throws, and the exception is
            // only printed.
            mTitle.setTextColor(getResources().getColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener(FoxTempletInfoFeedHolder.LoadInfoAdListener mLinstener) {
        this.mLinstener = mLinstener;
    }

    @Override
    public void destroy() {
        try {
            // Stops the static image's current load and drops the view, so later calls to
            // dealViewUi, setImageSize and setScaleType skip it.
            if (mCommonImage != null) {
                mCommonImage.stopCurrentFuture(true);
                mCommonImage = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
