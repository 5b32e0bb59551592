/*
 * Shows a single text-link ad that stays hidden until dealViewUI fills it from a response
 * DataBean. dealViewUI sets the title, description, icon and interaction badges, then reports an
 * exposure. A tap opens the landing page or a download and reports one click per setData. setData
 * should come before dealViewUI, because the reporting and click paths read mData while rendering
 * uses the argument. The random key from initView ties the view to FoxListenerManager,
 * SharedPreferences and FoxActivity until destroy unregisters it.
 */
package com.selbevia.midunovel.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.base.okgo.OkGo;
import com.selbevia.midunovel.base.okgo.callback.StringCallback;
import com.selbevia.midunovel.base.okgo.model.Response;
import com.selbevia.midunovel.base.util.FoxBaseCommonUtils;
import com.selbevia.midunovel.base.util.FoxBaseDensityUtils;
import com.selbevia.midunovel.base.util.FoxBaseLogger;
import com.selbevia.midunovel.base.util.FoxBaseMaidianUtil;
import com.selbevia.midunovel.base.util.FoxBaseSPUtils;
import com.selbevia.midunovel.view.holder.FoxTextLintAd;
import com.selbevia.midunovel.view.imageloader.FoxImageView;
import com.selbevia.midunovel.view.video.FoxListenerObserver;
import com.selbevia.midunovel.view.video.bean.FoxResponseBean;
import com.selbevia.midunovel.view.video.utils.FoxCommonUtils;
import com.selbevia.midunovel.view.video.utils.FoxListenerManager;
import com.selbevia.midunovel.view.video.utils.FoxStringUtil;

import java.util.List;
import java.util.UUID;

/**
 * Acts as its own click listener, as the ad object whose getView returns itself, and as an
 * observer that receives activity-close notifications by key.
 */
public class FoxTextLinkView extends RelativeLayout implements View.OnClickListener, FoxTextLintAd, FoxListenerObserver {

    private Context mContext;
    private FoxListener mFoxListener;
    private FoxImageView iv_plush_image;
    private FoxImageView iv_icon_image;
    private ImageView iv_red_point;
    private TextView tv_text_link_desc;
    private TextView tv_text_link_title;
    private static final String TAG = "FoxInfoStreamView";
    private int mAdslotId;
    private FoxResponseBean.DataBean mData;
    private String mAppKey;
    private String mAppSecret;
    private ImageView mAdClose;
    private ImageView mAdIcon;
    /**
     * Lets only the first click after setData post the click report; setData and setIs_clicked
     * reset it.
     */
    private boolean is_clicked=false;
    /**
     * Random UUID made per view; it is the observer key, the SharedPreferences key for the slot
     * id, and the key handed to FoxActivity.
     */
    private String mkey;
    /**
     * Comma-terminated list of the interaction types actually shown, e.g. "1,2,", rebuilt on every
     * dealViewUI and appended to both report URLs.
     */
    private String realShowTypes = "";
    /**
     * Event type passed to FoxBaseMaidianUtil.build for download events.
     */
    public static final int  TYPE=0x9D;

    public FoxTextLinkView(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    /**
     * Delegates with defStyle 0, so both XML paths end in the same initView call.
     */
    public FoxTextLinkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoxTextLinkView(Context context, AttributeSet attrs, int defStyle ) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView(context);
    }

    /**
     * logType 0 posts the exposure URL and 1 the click URL; any other value leaves url null and
     * returns. It reads mData, not the data given to dealViewUI, so nothing is reported when
     * setData was skipped.
     */
    private void doResponse(int logType) {
        try {
            if (mData == null){
                return;
            }
            String url = null;
            if (logType == 0) {
                postDownload("AppId.66.101.6", 0);
                url = mData.getReportExposureUrl();
            } else if (logType == 1) {
                postDownload("AppId.66.101.6", 1);
                url = mData.getReportClickUrl();
            }
            // The download event above has already been sent even when no report URL follows.
            if (FoxBaseCommonUtils.isEmpty(url)) {
                return;
            }
            // Appends with "&", so a URL such as "…?id=7" with realShowTypes "1," becomes
            // "…?id=7&actualInteractiveTypes=1,".
            String appandUrl = url + "&actualInteractiveTypes=" + realShowTypes;
            FoxBaseLogger.jLog().d(TAG + "——>doResponse——>logType:" + logType + "——>url:" + appandUrl);
            // Posts and ignores the result; a failed report is not retried.
            OkGo.post(appandUrl).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the observer first, then hides every optional image and the whole view, so nothing
     * shows before dealViewUI runs.
     */
    private void initView(Context context) {
        mkey=java.util.UUID.randomUUID().toString();
        FoxListenerManager.getInstance().registrationObserver(mkey,this);
        // Inflating with this as root attaches the layout children here and returns this, so the
        // listener below covers the whole ad.
        View view = View.inflate(context, R.layout.fox_text_link, this);
        iv_icon_image = view.findViewById(R.id.iv_icon_image);
        tv_text_link_title = view.findViewById(R.id.tv_text_link_title);
        iv_plush_image = view.findViewById(R.id.iv_plush_image);
        tv_text_link_desc = view.findViewById(R.id.tv_text_link_desc);
        iv_red_point = view.findViewById(R.id.iv_red_point);
        mAdClose = view.findViewById(R.id.adClose);
        mAdIcon = view.findViewById(R.id.adIcon);
        view.setOnClickListener(this);
        iv_icon_image.setVisibility(GONE);
        iv_plush_image.setVisibility(GONE);
        iv_red_point.setVisibility(GONE);
        setVisibility(GONE);
    }


    @Override
    @NonNull
    public View getView() {
        return this;
    }

    /**
     * Sends a download event only for download ads whose activity URL ends in ".apk"; operateType
     * 0 marks exposure and 1 marks a click.
     */
    private void postDownload(String dpm, int operateType) {
        if (mData != null && mData.getDownloadAd() && mData.getActivityUrl().endsWith(".apk")) {
            FoxBaseMaidianUtil.build(TYPE)
                    .set("dpm", "" + dpm)
                    .set("apk_down_scenes", "1")
                    .set("promote_url", "" + mData.getActivityUrl())
                    .set("operateType", "" + operateType)
                    .postDownload(mData.getSdkDsmLogRsp());
        }
    }

    /**
     * Null data calls onLoadFailed and leaves the view hidden. Otherwise onAdExposure fires before
     * any rendering or reporting.
     */
    public void dealViewUI(FoxResponseBean.DataBean data) {
        try {
            if (data == null) {
                if (mFoxListener != null) {
                    mFoxListener.onLoadFailed();
                }
                return;
            }

            if (mFoxListener != null) {
                mFoxListener.onAdExposure();
            }

            // Clears the badges and types from an earlier call so a reused view starts clean.
            iv_icon_image.setVisibility(GONE);
            iv_plush_image.setVisibility(GONE);
            iv_red_point.setVisibility(GONE);
            realShowTypes = "";

            setVisibility(VISIBLE);


            if (tv_text_link_title != null) {
                String extTitle = data.getExtTitle();
                // An empty title leaves the previous text in place.
                if (!FoxBaseCommonUtils.isEmpty(extTitle)) {
                    String newString = extTitle;
                    // Titles over 5 characters keep 5 plus "...", e.g. "abcdefg" becomes
                    // "abcde..."; descriptions below use a limit of 9.
                    if (extTitle.length() > 5) {
                        newString = extTitle.substring(0, 5) + "...";
                    }
                    tv_text_link_title.setText(newString);
                }
            }

            if (tv_text_link_desc != null) {
                String extDesc = data.getExtDesc();
                if (!FoxBaseCommonUtils.isEmpty(extDesc)) {
                    String newString = extDesc;
                    if (extDesc.length() > 9) {
                        newString = extDesc.substring(0, 9) + "...";
                    }
                    tv_text_link_desc.setText(newString);
                }
            }

            // Only the first image URL in the list is shown.
            if (!FoxBaseCommonUtils.isEmpty(data.getImageUrlList())) {
                if (iv_icon_image != null) {
                    iv_icon_image.setVisibility(VISIBLE);
                    iv_icon_image.setBackgroundDrawable(null);
                    iv_icon_image.setImageUrl(FoxStringUtil.appandUrl(data.getImageUrlList().get(0)), R.drawable.default_image_background);
                }
            }


            // Type 1 shows the red dot. Type 2 counts only when a bubble URL exists. Other values
            // are ignored. Repeated types append again, e.g. [1,1] gives "1,1,".
            if (!FoxBaseCommonUtils.isEmpty(data.getTheoryInteractiveTypes())) {
                List<Integer> theoryInteractiveTypes = data.getTheoryInteractiveTypes();
                for (int i = 0; i < theoryInteractiveTypes.size(); i++) {
                    if (theoryInteractiveTypes.get(i) == 1) {
                        realShowTypes = realShowTypes + "1,";
                        iv_red_point.setVisibility(VISIBLE);
                    } else if (theoryInteractiveTypes.get(i) == 2) {
                        if (iv_plush_image != null && !FoxBaseCommonUtils.isEmpty(data.getTextLinkBubbleUrl())) {
                            realShowTypes = realShowTypes + "2,";
                            iv_plush_image.setVisibility(VISIBLE);
                            iv_plush_image.setBackgroundDrawable(null);
                            iv_plush_image.setImageUrl(FoxStringUtil.appandUrl(data.getTextLinkBubbleUrl()), R.drawable.default_image_background);
                        }
                    }
                }
            }

            // Runs after realShowTypes is built, so the exposure report carries the shown types.
            doResponse(0);

            if (mAdClose != null) {
                if (data != null && data.isVisibleOfCloseButton()) {
                    mAdClose.setVisibility(VISIBLE);
                } else {
                    mAdClose.setVisibility(GONE);
                }
            }

            if (mAdIcon != null) {
                if (data != null && data.isVisibleOfIcon()) {
                    mAdIcon.setVisibility(VISIBLE);
                } else {
                    mAdIcon.setVisibility(GONE);
                }
            }

            // Closing only hides the view; no listener callback is made.
            mAdClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setVisibility(GONE);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAdListener(FoxListener adListener) {
        this.mFoxListener = adListener;
    }

    public void setConfigInfo(String appKey, String appSecret) {
        mAppKey = appKey;
        mAppSecret = appSecret;
    }

    /**
     * Unregisters the observer, cancels pending image loads, drops the image references and
     * removes all children. After this, dealViewUI skips the icon and bubble images but touches
     * the other children.
     */
    public void destroy() {
        try {
            FoxBaseLogger.jLog().d(TAG + "——>destroy");
            FoxListenerManager.getInstance().unregistrationObserver(mkey,this);
            if (iv_icon_image != null) {
                iv_icon_image.stopCurrentFuture(true);
                iv_icon_image = null;
            }
            if (iv_plush_image != null) {
                iv_plush_image.stopCurrentFuture(true);
                iv_plush_image = null;
            }
            removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 only when data is set and its single image URL is empty; without data it returns
     * 1.
     */
    @Override
    public int getType() {
        if(mData!=null&&FoxBaseCommonUtils.isEmpty(mData.getImageUrl())){
            return 0;
        }
        return 1;
    }

    /**
     * Any tap hides the red dot. The ad acts only when data is set and the view is visible.
     */
    @Override
    public void onClick(View v) {
        try {
            iv_red_point.setVisibility(GONE);
            if(mData != null && getVisibility() == VISIBLE){
                if (mFoxListener != null) {
                    mFoxListener.onAdClick();
                }
                if(!FoxBaseCommonUtils.isEmpty(mkey)){
                    // Records the slot id under this view's key.
                    FoxBaseSPUtils.getInstance().setString(mkey,""+mAdslotId);
                }
                FoxBaseLogger.jLog().d(TAG + "——>onAdClick" + mData.getActivityUrl());
                if (!FoxBaseCommonUtils.isEmpty(mData.getActivityUrl())) {
                    if (mData.getDownloadAd()) {
                        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                            // Uses contains, unlike endsWith in postDownload, so "a.apk?x=1"
                            // downloads here without a download event.
                            if (mData.getActivityUrl().contains(".apk")) {
                                FoxCommonUtils.dealCommonDowdload((Activity) mContext, mData.getActivityUrl(), 1,"",mData);
                            } else {
                                // Download ads without a live Activity or without ".apk" open in
                                // FoxActivity with mode 5, the same as ordinary ads.
                                FoxActivity.starActivity(getContext(),mkey, FoxStringUtil.appandUrl(mData.getActivityUrl()), 5);
                            }
                        } else {
                            FoxActivity.starActivity(getContext(),mkey,FoxStringUtil.appandUrl( mData.getActivityUrl()), 5);
                        }
                    } else {
                        FoxActivity.starActivity(getContext(),mkey,FoxStringUtil.appandUrl( mData.getActivityUrl()), 5);
                    }
                }
                // Later taps still open the page, but only the first posts the click report.
                if (!is_clicked) {
                    doResponse(1);
                    is_clicked = true;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the caller re-arm or suppress the one-time click report.
     */
    public void setIs_clicked(boolean is_clicked) {
        this.is_clicked = is_clicked;
    }

    /**
     * Reacts to any key containing "key_ad_clos", not only this view's mkey. A non-String payload
     * throws here and is swallowed.
     */
    @Override
    public void update(String key, Object data) {
        try {
            if(!FoxBaseCommonUtils.isEmpty(key)&&key.contains("key_ad_clos")){
                if(mFoxListener!=null){
                    FoxBaseLogger.jLog().d(TAG+"——>onAdActivityClose:"+(String)data);
                    mFoxListener.onAdActivityClose((String)data);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Null is ignored and keeps the previous data. New data re-arms the click report.
     */
    public void setData(FoxResponseBean.DataBean data) {
        if(data!=null){
            this.mData=data;
            this.is_clicked=false;
        }
    }

    @Override
    public void setTitleColor(int color) {
        tv_text_link_title.setTextColor(color);
    }

    @Override
    public void setTitleSize(float sizeOfSp) {
        // Sizes of zero or less are ignored; larger values are in sp.
        if(sizeOfSp>0){
            tv_text_link_title.setTextSize(sizeOfSp);
        }
    }

    @Override
    public void setTitleMargin(int left, int top, int right, int bottom) {
        // The cast requires the title to sit inside a LinearLayout, and any other parent throws.
        // Margins are applied as pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)tv_text_link_title.getLayoutParams();
        if(layoutParams!=null){
            layoutParams.setMargins(left,top,right,bottom);
            tv_text_link_title.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setDescColor(int color) {
        tv_text_link_desc.setTextColor(color);
    }

    @Override
    public void setDescSize(float sizeOfSp) {
        if(sizeOfSp>0){
            tv_text_link_desc.setTextSize(sizeOfSp);
        }
    }

    @Override
    public void setIconWidthAndHeight(float widthOfDp, float heightOfDp) {
        ViewGroup.LayoutParams layoutParams = iv_icon_image.getLayoutParams();
        if(layoutParams!=null){
            // Converts the dp sizes to pixels; without layout params nothing changes.
            layoutParams.width=FoxBaseDensityUtils.dp2px(getContext(),widthOfDp);
            layoutParams.height=FoxBaseDensityUtils.dp2px(getContext(),heightOfDp);
            iv_icon_image.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setIconMargin(int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)iv_icon_image.getLayoutParams();
        if(layoutParams!=null){
            layoutParams.setMargins(left,top,right,bottom);
            iv_icon_image.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // A null scale type is ignored.
        if(scaleType!=null){
            iv_icon_image.setScaleType(scaleType);
        }
    }
}
