/*
 * Shows one feed ad as a title with up to three images, inflating its layout into itself and
 * stacking the children vertically. A host passes a listener through setListener and a data bean
 * through setData, which fills the image slots. Each of the first three image URLs goes into a GIF
 * view when it ends in ".gif" and into a web image view otherwise. Both kinds of loader call back
 * into failed() and finish() on this object, which pass the result to the listener as
 * onLoadFailed/onError or onAdExposure. The set* methods restyle the title and image area, and
 * destroy stops the web image loads and drops those views.
 */
package com.selbevia.midunovel.view.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.List;

/**
 * Implements the loader callback itself, so one failed() and finish() pair serves all six image
 * views.
 */
public class FoxTempletInfoFeedGroupImageView extends LinearLayout implements IFoxTempletInfoFeedAdView, FoxImageLoaderCalback {

    //广告数据类
    private FoxResponseBean.DataBean mData;
    private TextView mTitle;
    private FoxGifView mGifImage01;
    private FoxGifView mGifImage02;
    private FoxGifView mGifImage03;
    /**
     * Each slot pairs a GIF view with a web image view at the same position, and dealViewUi shows
     * at most one view of each pair.
     */
    private FoxWebImageView mCommonImage01;
    private FoxWebImageView mCommonImage02;
    private FoxWebImageView mCommonImage03;
    private ImageView adClose;
    /**
     * Set by setListener; every callback path checks it for null, so events that happen before it
     * is set are dropped.
     */
    private FoxTempletInfoFeedHolder.LoadInfoAdListener mLinstener;
    /**
     * Same object as this view, because this view is passed as the root to View.inflate.
     */
    private View mView;
    /**
     * The container whose size and margins setImageSize and setImageMargin change.
     */
    private LinearLayout mImageContainer;

    public FoxTempletInfoFeedGroupImageView(Context context) {
        super(context);
        initView(context);
    }

    public FoxTempletInfoFeedGroupImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FoxTempletInfoFeedGroupImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("CutPasteId")
    private void initView(Context context) {
        // Passing this as root attaches the layout's children here and returns this, which is what
        // mView then holds.
        mView = View.inflate(context, R.layout.fox_list_feed_group_img, this);
        // Vertical orientation stacks the inflated children from top to bottom.
        setOrientation(LinearLayout.VERTICAL);
        mGifImage01 = mView.findViewById(R.id.gif_info_feed01);
        mCommonImage01 = mView.findViewById(R.id.iv_info_feed01);

        mGifImage02 = mView.findViewById(R.id.gif_info_feed02);
        mCommonImage02 = mView.findViewById(R.id.iv_info_feed02);

        mGifImage03 = mView.findViewById(R.id.gif_info_feed03);
        mCommonImage03 = mView.findViewById(R.id.iv_info_feed03);

        mTitle = mView.findViewById(R.id.tv_info_feed_title);
        mImageContainer = mView.findViewById(R.id.fl_info_feed_container);

        adClose = mView.findViewById(R.id.adClose);
        adClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides this whole ad view before the listener is told, so the listener already
                // sees it gone.
                mView.setVisibility(View.GONE);
                if (null != mLinstener) {
                    mLinstener.onCloseClick();
                }
            }
        });

        testListener(mView);
    }

    /**
     * Attaches listeners for drag, focus, hover, touch and system UI changes, and each one logs
     * its event at error level under the tag "RightImageView".
     */
    private void testListener(View view) {
        view.setOnDragListener(new OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                Log.e("RightImageView", "setOnDragListener===" + event.getAction());
                // Returning false leaves the drag event unconsumed.
                return false;
            }
        });
        view.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e("RightImageView", "setOnFocusChangeListener===" + hasFocus);
            }
        });
        view.setOnHoverListener(new OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                Log.e("RightImageView", "setOnHoverListener===" + event.getAction());
                return false;
            }
        });
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("RightImageView", "setOnTouchListener===" + event.getAction());
                // Returning false lets normal touch handling and clicks continue; returning true
                // would swallow them.
                return false;
            }
        });
        view.setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                Log.e("RightImageView", "setOnSystemUiVisibilityChangeListener===" + visibility);
            }
        });
    }

    @Override
    public void setListener(FoxTempletInfoFeedHolder.LoadInfoAdListener listener) {
        mLinstener = listener;
    }

    @Override
    public void setData(Object o) {
        // Any other type is ignored, and earlier data and views stay as they were.
        if (o instanceof FoxResponseBean.DataBean) {
            mData = (FoxResponseBean.DataBean) o;
            dealViewUi();
        }
    }

    @Override
    public int getSpecType() {
        // -1 means no data has been set yet.
        return null != mData ? mData.getSpecType() : -1;
    }

    /**
     * Runs on every setData, so the slots are laid out again from the new bean each time.
     */
    private void dealViewUi() {
        try {
            //gif
            List<String> imageUrlList = mData.getImageUrlList();
            // A null list counts as zero URLs, so the next loop hides all three slots.
            int urlCount = imageUrlList == null ? 0 : imageUrlList.size();
            FoxGifView[] gifSlots = {mGifImage01, mGifImage02, mGifImage03};
            FoxWebImageView[] commonSlots = {mCommonImage01, mCommonImage02, mCommonImage03};
            // Example: two URLs give urlCount 2, so only index 2 is hidden; its GIF view goes GONE
            // and its web image view goes INVISIBLE. With three or more URLs this loop does
            // nothing.
            for (int i = urlCount; i < 3; i++) {
                if (gifSlots[i] != null) {
                    gifSlots[i].setVisibility(View.GONE);
                }
                if (commonSlots[i] != null) {
                    commonSlots[i].setVisibility(View.INVISIBLE);
                }
            }
            if (!FoxBaseCommonUtils.isEmpty(imageUrlList)) {
                String item = null;
                // Only indices 0 to 2 have a slot, and the switch ignores later URLs. With fewer
                // than three URLs, the unused slots are hidden above and keep their space.
                for (int i = 0; i < imageUrlList.size(); i++) {
                    item = imageUrlList.get(i);
                    // Only a non-empty URL ending exactly in ".gif" goes to the GIF view, and case
                    // matters, so ".GIF" goes to the web image view. Example: ["a.gif", "b.jpg"]
                    // shows slot 1 as a GIF and slot 2 as a web image.
                    if (!FoxBaseCommonUtils.isEmpty(item) && item.endsWith(".gif")) {
                        switch (i) {
                            case 0:
                                // The other view of the pair is set GONE, so only one view in the
                                // slot shows.
                                if (mCommonImage01 != null) {
                                    mCommonImage01.setVisibility(View.GONE);
                                }
                                if (mGifImage01 != null) {
                                    mGifImage01.setVisibility(View.VISIBLE);
                                    mGifImage01.setGifUrl(item);
                                    // Registering this sends the GIF loader's outcome to failed()
                                    // or finish() below.
                                    mGifImage01.setLoadCallback(this);
                                }
                                break;
                            case 1:
                                if (mCommonImage02 != null) {
                                    mCommonImage02.setVisibility(View.GONE);
                                }
                                if (mGifImage02 != null) {
                                    mGifImage02.setVisibility(View.VISIBLE);
                                    mGifImage02.setGifUrl(item);
                                    mGifImage02.setLoadCallback(this);
                                }
                                break;
                            case 2:
                                if (mCommonImage03 != null) {
                                    mCommonImage03.setVisibility(View.GONE);
                                }
                                if (mGifImage03 != null) {
                                    mGifImage03.setVisibility(View.VISIBLE);
                                    mGifImage03.setGifUrl(item);
                                    mGifImage03.setLoadCallback(this);
                                }
                                break;
                        }
                    } else {
                        // An empty or null URL also lands here and is still passed through
                        // FoxStringUtil.appandUrl to the web image view.
                        switch (i) {
                            case 0:
                                if (mGifImage01 != null) {
                                    mGifImage01.setVisibility(View.GONE);
                                }
                                if (mCommonImage01 != null) {
                                    mCommonImage01.setVisibility(View.VISIBLE);
                                    //缺陷 会出现默认图 背景看不到
                                    mCommonImage01.setBackgroundDrawable(null);
                                    mCommonImage01.setImageUrl(FoxStringUtil.appandUrl(item), R.drawable.default_image_background);
                                    mCommonImage01.setLoadCallback(this);
                                }
                                break;
                            case 1:
                                if (mGifImage02 != null) {
                                    mGifImage02.setVisibility(View.GONE);
                                }
                                if (mCommonImage02 != null) {
                                    mCommonImage02.setVisibility(View.VISIBLE);

                                    //缺陷 会出现默认图 背景看不到
                                    mCommonImage02.setBackgroundDrawable(null);
                                    mCommonImage02.setImageUrl(FoxStringUtil.appandUrl(item), R.drawable.default_image_background);
                                    mCommonImage02.setLoadCallback(this);
                                }
                                break;
                            case 2:
                                if (mGifImage03 != null) {
                                    mGifImage03.setVisibility(View.GONE);
                                }
                                if (mCommonImage03 != null) {
                                    mCommonImage03.setVisibility(View.VISIBLE);
                                    //缺陷 会出现默认图 背景看不到
                                    mCommonImage03.setBackgroundDrawable(null);
                                    mCommonImage03.setImageUrl(FoxStringUtil.appandUrl(item), R.drawable.default_image_background);
                                    mCommonImage03.setLoadCallback(this);
                                }
                                break;
                        }
                    }
                }
            }

            // An empty title leaves the text already in mTitle unchanged.
            if (!FoxBaseCommonUtils.isEmpty(mData.getExtTitle())) {
                mTitle.setText(mData.getExtTitle());
            }

        } catch (Exception e) {
            // Any exception while filling the view, such as one from a null mTitle, reports
            // onLoadFailed and then onError("1006"), the same pair that failed() sends.
            if (null != mLinstener) {
                mLinstener.onLoadFailed();
                mLinstener.onError("1006");
            }
        }

    }

    @Override
    public void setTextSize(float textSize) {
        // Zero or negative sizes are ignored; a positive value goes to TextView.setTextSize, which
        // reads it in scaled pixels.
        if (null != mTitle && textSize > 0) {
            mTitle.setTextSize(textSize);
        }
    }

    @Override
    public void setTextColor(int textcolor) {
        try {
            // textcolor is a color resource id, not a color value; an unknown id makes getColor
            // throw, and the catch only prints the trace.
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
            // LayoutParams here is LinearLayout.LayoutParams; if the container's parent gives
            // another type, the cast throws and the empty catch drops the call.
            LayoutParams linearParams = (LayoutParams) mImageContainer.getLayoutParams();
            int leftNew = left;
            int topNew = top;
            int rightNew = right;
            int bottomNew = bottom;
            // Only positive values are converted from dp, while zero and negatives are used as raw
            // pixels. Example: (8, 0, 8, -4) becomes (dp2px(8), 0, dp2px(8), -4).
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
            linearParams.setMargins(leftNew, topNew, rightNew, bottomNew);
            mImageContainer.setLayoutParams(linearParams);
        } catch (Exception e) {
        }
    }

    @Override
    public void setImageSize(float width, float height) {
        if (null != mImageContainer) {

            // Non-positive values pass through unchanged, so -1 and -2 act as MATCH_PARENT and
            // WRAP_CONTENT.
            int widthNew = (int) width;
            int heightNew = (int) height;
            if (width > 0) {
                widthNew = FoxBaseDensityUtils.dp2px(getContext(), width);
            }
            if (height > 0) {
                heightNew = FoxBaseDensityUtils.dp2px(getContext(), height);
            }

            // A new LayoutParams object replaces the old one, so margins set earlier by
            // setImageMargin are lost; set the size before the margins.
            LayoutParams linearParams = new LayoutParams(widthNew, heightNew);
            mImageContainer.setLayoutParams(linearParams);
        }
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // Each slot gets the scale type only when both its GIF view and its web view exist; after
        // destroy the web views are null, so nothing changes.
        if (null != mCommonImage01 && null != mGifImage01) {
            mGifImage01.setScaleType(scaleType);
            mCommonImage01.setScaleType(scaleType);
        }
        if (null != mCommonImage02 && null != mGifImage02) {
            mGifImage02.setScaleType(scaleType);
            mCommonImage02.setScaleType(scaleType);
        }
        if (null != mCommonImage03 && null != mGifImage03) {
            mGifImage03.setScaleType(scaleType);
            mCommonImage03.setScaleType(scaleType);
        }
    }

    @Override
    public void destroy() {
        try {
            //图片
            if (null != mCommonImage01) {
                // After being stopped, each view is nulled, and the null checks in dealViewUi and
                // setScaleType then skip it.
                mCommonImage01.stopCurrentFuture(true);
                mCommonImage01 = null;
            }
            if (null != mCommonImage02) {
                mCommonImage02.stopCurrentFuture(true);
                mCommonImage02 = null;
            }
            if (null != mCommonImage03) {
                mCommonImage03.stopCurrentFuture(true);
                mCommonImage03 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void failed() {
        // Reached from any slot's loader on failure; reports onLoadFailed and then
        // onError("1006").
        if (null != mLinstener) {
            mLinstener.onLoadFailed();
            mLinstener.onError("1006");
        }
    }

    @Override
    public void finish() {
        // Called when any slot's image finishes loading, so with several slots the listener can
        // receive onAdExposure once for each loaded image.
        if (mLinstener != null) {
            //物料加载成功并曝光
            mLinstener.onAdExposure();
        }
    }

    @NonNull
    @Override
    public View getView() {
        // Returns this view, the same object the layout was inflated into.
        return this;
    }
}
