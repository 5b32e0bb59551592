/*
 * Shows a full-screen rewarded video ad from serialized ad data in the launching intent, and
 * reports playback, clicks and closes to tracking URLs and to a static reward listener.
 * handleIntent reads the extras and sets the orientation, then setAdData picks the ad kind; for a
 * video ad initRewardView inflates the layout, binds the player to videoListener and fills the
 * bottom bar. The player's callbacks drive the rest: start, mute, progress and completion send
 * tracking URLs through submitTracking, a click runs handleClick, and a close first asks for
 * confirmation. Lifecycle methods touch the player only when adType holds the video code, and
 * onDestroy deletes the video file named by videoName.
 */
package evvitra.cn.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Random;

import evvitra.cn.ad.download.DownloadHelper;
import evvitra.cn.ad.download.DownloadInfo;
import evvitra.cn.ad.view.imageview.AdImgListener;
import evvitra.cn.ad.view.imageview.AdImgView;
import evvitra.cn.ad.view.video.AdVideoListener;
import evvitra.cn.ad.view.video.AdVideoView;
import evvitra.cn.ad.view.webview.EvviTraWebViewActivity;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.FileUtil;
import evvitra.cn.inter.javabean.BaseData;
import evvitra.cn.inter.javabean.MonitorEvent;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

public class VideoViewActivity extends Activity {
    /**
     * Static, so a caller sets it through setListener before the activity exists, and every
     * instance shares it. Each use is null-checked, so without a listener the callbacks are simply
     * skipped.
     */
    private static EvvitraRewardViewListener listener;
    private int adOrientation;
    private BaseData<Object> adData;
    /**
     * Bare name without extension: initRewardView appends ".mp4" under the evvitra external
     * directory, and onDestroy passes the same name to FileUtil.deleteFile.
     */
    public String videoName;//下载视频存储位置
    /**
     * Read from the "evvitra_video_type" extra; only whether it is null is checked, in onDestroy.
     */
    private String videoType;
    private RelativeLayout rootLayout;
    private String TAG = VideoViewActivity.class.getName();
    private int adScalingModel;
    /**
     * handleIntent always sets this to 1, so loadImage, which crops only for 4098, shows icons
     * with FIT_XY.
     */
    private int scalingModel;

    /***********IMG****************/
    private AdImgView endImageView;//尾图
    private RelativeLayout closeLayout;//关闭尾图广告布局
    private ImageView closeView;//关闭广告尾图view
    /***********VIDEO****************/
    private AdVideoView videoView;
    private LinearLayout bottomLayout;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView actionView;
    /***********IMG VIDEO****************/
    private int adType;
    /**
     * Internal markers compared only within this class; vtype 1 maps to the image code and vtype 2
     * to the video code.
     */
    private final int imageTypeCode = 0x100111;
    private final int videoTypeCode = 0x100112;
    /**
     * Tracks whether the activity is between onPause and onResume; initRewardView passes it to the
     * player through setViewState, so a player built while paused receives that state.
     */
    private boolean paused = false;
    /**
     * Playback time from onVideoClose, kept until the user confirms the dialog, then put into the
     * interrupt tracking URLs.
     */
    private int closePosition;
    /**
     * Fed every touch in dispatchTouchEvent; handleClick passes click-tracking and landing URLs
     * through its transform.
     */
    private MonitorEvent monitorEvent = new MonitorEvent();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before normal dispatch, so the ACTION_UP that fires a click is stored by the
        // time handleClick runs.
        monitorEvent.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtil.hideNavigationBar(VideoViewActivity.this);
        super.onCreate(savedInstanceState);
        // A bare root layout is the first content view; for video ads initRewardView later
        // replaces the whole content view with the inflated layout.
        rootLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(layoutParams);
        setContentView(rootLayout);

        // A null intent finishes the activity at once.
        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The video view and the video file are always cleaned up; both listeners are cleared only
        // when no evvitra_video_type extra was given.
        if (adType != 0) {
            if (adType == videoTypeCode) {
                if (videoView != null) {
                    videoView.onDestroy();
                }
                videoView = null;
            }
        }
        // Runs for every ad type, so the file is removed even when no player was built.
        FileUtil.deleteFile(this, videoName);
        if (videoType == null) {
            if (listener != null) {
                listener = null;
            }
            if (videoListener != null) {
                videoListener = null;
            }
        }
        // Only a hint to the runtime; nothing here depends on a collection happening.
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed, so it cannot dismiss the ad; it ends through the close dialog, the
            // completion flow, a playback error or an unsupported type.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads every extra from the new intent and, for a video ad, inflates a fresh layout
        // through setAdData.
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (adType != 0) {
            if (adType == videoTypeCode) {
                if (videoView != null) {
                    videoView.onPause();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtil.hideNavigationBar(VideoViewActivity.this);
        paused = false;
        if (adType != 0) {
            if (adType == videoTypeCode) {
                if (videoView != null) {
                    videoView.onResume();
                } else {
                    // With no player for a video ad, the layout and player are rebuilt from the
                    // stored adData.
                    initRewardView();
                }
            }
        }
    }

    /**
     * Replaces the content view with the reward layout, binds its views, configures the player and
     * sets its file, then fills the bottom bar. adData, its video section and videoName must be
     * non-null here, since all three are dereferenced before any check.
     */
    private void initRewardView() {
        View view = LayoutInflater.from(this).inflate(R.layout.evvitra_reward_video, null);
        setContentView(view);
        videoView = view.findViewById(R.id.adVideoView);
        bottomLayout = view.findViewById(R.id.ll_evvitra_reward_bottom);
        iconView = view.findViewById(R.id.iv_evvitra_reward_icon);
        titleView = view.findViewById(R.id.tv_evvitra_reward_title);
        descView = view.findViewById(R.id.tv_evvitra_reward_des);
        actionView = view.findViewById(R.id.tv_evvitra_reward_action);
        closeLayout = view.findViewById(R.id.rl_evvitra_reward_closed);
        closeView = view.findViewById(R.id.iv_evvitra_reward_closed);
        endImageView = view.findViewById(R.id.iv_evvitra_reward_end_image);

        videoView.setAdVideoListener(videoListener);
        videoView.setAdType(12292);
        videoView.setViewState(paused);
        // A keep value of 0 leaves the player's default; any other value goes to setForceTime
        // unchanged.
        if (adData.getVideo().getKeep() != 0) {
            videoView.setForceTime(adData.getVideo().getKeep());
        }
        videoView.setVideoScalingModel(scalingModel);
        // The file is expected at the evvitra external directory plus videoName plus ".mp4".
        videoView.setDataSource(FileUtil.getExternalStorageDirctory(this, "evvitra") + videoName.concat(".mp4"));


        if (adData.getVideo() != null) {
            //icon, title, desc, action_text, logo
            String title = adData.getVideo().getTitle();
            String desc = adData.getVideo().getDesc();
            String logo = adData.getVideo().getLogo();
            String action = adData.getVideo().getAction_text();

            // The bar is made visible only when it exists and title, description, logo and action
            // text are all non-empty; otherwise it keeps the layout's own visibility.
            if (bottomLayout != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc) && !TextUtils.isEmpty(logo) && !TextUtils.isEmpty(action)) {
                bottomLayout.setVisibility(View.VISIBLE);

                bottomLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoViewActivity.this.handleClick();
                    }
                });
                iconView = view.findViewById(R.id.iv_evvitra_reward_icon);
                titleView = view.findViewById(R.id.tv_evvitra_reward_title);
                descView = view.findViewById(R.id.tv_evvitra_reward_des);
                actionView = view.findViewById(R.id.tv_evvitra_reward_action);
                if (iconView != null) {
                    // The logo loads asynchronously; its scale type is chosen from scalingModel
                    // when the bitmap arrives.
                    loadImage(iconView, logo);
                }
                if (titleView != null) {
                    titleView.setText(title);
                }
                if (descView != null) {
                    descView.setText(desc);
                }
                if (actionView != null) {
                    actionView.setText(action);
                }
            }
        }
    }

    /**
     * Only the positive button ends the ad: it sends the interrupt tracking, reports a close and
     * finishes. The negative button just dismisses the dialog, and this code does not resume or
     * pause the player.
     */
    private void showCloseDialog() {
        new AlertDialog.Builder(this)
                .setTitle("关闭视频？")
                .setMessage("您将会失去奖励")
                .setPositiveButton("关闭视频", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The stored seconds become txt, so for a close at 12 s, __PLAY_SEC__
                        // becomes 12 and __PLAY_MSEC__ becomes 12000.
                        submitTracking(adData.getVideo().getVm_p_interrupt(), closePosition + "");
                        if (listener != null) {
                            listener.onRewardVideoClosed(getTagId(adData));
                        }
                        dialog.dismiss();
                        VideoViewActivity.this.finish();
                    }
                })
                .setNegativeButton("继续播放视频", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    //保证文件名不重复
    private String generateUniqueName() {
        // Appends an unpadded random 0 to 9999 to the millisecond clock, e.g. a clock of 123456
        // and a draw of 42 give "12345642".
        return String.valueOf(System.currentTimeMillis()).concat("" + new Random().nextInt(10000));
    }

    /**
     * Sends each URL; when txt is non-null the two placeholders are filled first, and a null txt
     * sends URLs unchanged. For txt "7", "s=__PLAY_SEC__&m=__PLAY_MSEC__" becomes "s=7&m=7000".
     * txt must parse as an integer whenever a URL holds __PLAY_MSEC__.
     */
    private void submitTracking(List<String> strings, String txt) {
        if (strings != null && strings.size() > 0) {
            for (int i = 0; i < strings.size(); i++) {
                String url = strings.get(i);
                if (txt != null) {
                    if (strings.get(i).contains("__PLAY_SEC__")) {
                        url = strings.get(i).replaceAll("__PLAY_SEC__", txt);
                    }
                    if (strings.get(i).contains("__PLAY_MSEC__")) {
                        // Works on url, so a URL with both placeholders keeps the seconds
                        // replacement made just above.
                        url = url.replaceAll("__PLAY_MSEC__", "" + Integer.parseInt(txt) * 1000);
                    }
                }
                EvvitraHttpUtil.submitBehavior(url);
            }
        }
    }

    //解析数据
    private void setAdData(BaseData data) {
        this.adData = data;
        // data must be non-null; a missing "data" extra reaches this call as null.
        switch (data.getVtype()) {
            case 1://图片
            {
                // Only the type code is set; no view is built here, so the screen stays the empty
                // root layout.
                adType = imageTypeCode;
                break;
            }
            case 2://视频
            {
                adType = videoTypeCode;
                initRewardView();
                break;
            }
            default:
            {
                if (listener != null) {
                    // Failure code 5 reports an unsupported vtype, after which the activity
                    // finishes.
                    listener.onRewardVideoPlayFailed(getTagId(data), 5, "SDK暂不支持此类型广告");
                }
                finish();
                break;
            }
        }
    }

    /**
     * Sends the click tracking, then prefers the deep link when the package manager resolves it,
     * otherwise opens the landing page through openLdp. Deep-link tracking URLs are sent as they
     * are, while the click tracking and landing URLs go through monitorEvent.transform first.
     */
    public void handleClick() {
        if (adData.getClk_tracking() != null && adData.getClk_tracking().size() > 0) {
            for (int i = 0; i < adData.getClk_tracking().size(); i++) {
                String url = monitorEvent.transform(adData.getClk_tracking().get(i));
                EvvitraHttpUtil.submitBehavior(url);
            }
        }
        String url = monitorEvent.transform(adData.getLdp());
        if (adData == null || adData.getDeeplink() == null) {
            openLdp(url);
        } else {
            // The check builds a plain ACTION_VIEW intent from the URI, while the launch below
            // parses the same string with the intent scheme.
            boolean canOpenUri = canOpenUri(VideoViewActivity.this, adData.getDeeplink());
            if (canOpenUri) {
                if (adData.getDp_tracking() != null && adData.getDp_tracking().size() > 0) {
                    for (int i = 0; i < adData.getDp_tracking().size(); i++) {
                        EvvitraHttpUtil.submitBehavior(adData.getDp_tracking().get(i));
                    }
                }
                Intent intent = null;
                try {
                    intent = Intent.parseUri(adData.getDeeplink(), Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                    Log.e(TAG, "URISyntaxException: " + e.getLocalizedMessage());
                }
                // A deep link that fails to parse ends the click with only a log entry; the
                // deep-link tracking above has already been sent.
                if (intent == null) {
                    return;
                }
                // The parsed intent is narrowed before launch, so the extras and flags written
                // into the URI cannot aim it at a chosen component.
                restrictParsedIntent(intent);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "ActivityNotFoundException: " + e.getLocalizedMessage());
                }
            } else {
                openLdp(url);
            }
        }
    }

    /**
     * interact_type 0 opens the landing page: http, https and ftp URLs load in
     * EvviTraWebViewActivity, and any other URL is parsed as an intent URI. interact_type 1 starts a
     * download, and any other value does nothing.
     */
    private void openLdp(String url) {
        if (adData.getInteract_type() == 0) {
            if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
                startActivity(new Intent(this, EvviTraWebViewActivity.class).putExtra("ldp", url));
            } else {
                Intent intent = null;
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                    Log.e(TAG, "URISyntaxException: " + e.getLocalizedMessage());
                }
                if (intent == null) {
                    return;
                }
                restrictParsedIntent(intent);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "ActivityNotFoundException: " + e.getLocalizedMessage());
                }
            }
        } else if (adData.getInteract_type() == 1) {
            // The download gets a generated unique name and the conversion tracking URLs taken
            // from adData.
            DownloadHelper.startDownload(this, buildDownloadInfo(url, adData));
        }
    }

    /**
     * BROWSABLE limits matches to activities that accept browsable intents, and clearing the
     * component and selector forces resolution through intent filters. Clearing the grant flags
     * means the started activity receives no read or write access to this app's content URIs
     * through this intent.
     */
    private void restrictParsedIntent(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
    }

    /**
     * Only conversion entries of track types 5, 6 and 7 are copied, each to its own field; when a
     * type repeats, the last entry of that type wins, and other types are ignored.
     */
    private DownloadInfo buildDownloadInfo(String url, BaseData<Object> baseData) {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setDownloadUrl(url);
        downloadInfo.setApkName(generateUniqueName());
        if (baseData.getConv_tracking() != null) {
            for (int i = 0; i < baseData.getConv_tracking().size(); i++) {
                if (baseData.getConv_tracking().get(i).getTrack_type() == 6) {
                    downloadInfo.setTrackType6Url(baseData.getConv_tracking().get(i).getUrl());
                }
                if (baseData.getConv_tracking().get(i).getTrack_type() == 7) {
                    downloadInfo.setTrackType7Url(baseData.getConv_tracking().get(i).getUrl());
                }
                if (baseData.getConv_tracking().get(i).getTrack_type() == 5) {
                    downloadInfo.setTrackType5Url(baseData.getConv_tracking().get(i).getUrl());
                }
            }
        }
        return downloadInfo;
    }

    /**
     * Resolvable means at least one activity answers ACTION_VIEW for the parsed URI; flags 0 adds
     * no MATCH_DEFAULT_ONLY filter.
     */
    public boolean canOpenUri(Context context, String deepLinkUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> infoList = manager.queryIntentActivities(intent, 0);
        return !infoList.isEmpty();
    }

    public void loadImage(final ImageView img, final String url) {
        // Glide.with(this) ties the request to this activity's lifecycle, so a load still pending
        // when the activity is destroyed is cleared rather than delivered.
        Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                showBitmap(resource, transition);
            }

            private void showBitmap(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // scalingModel is fixed at 1 by handleIntent, so this path sets FIT_XY.
                if (scalingModel == 4098) {
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                img.setImageBitmap(bitmap);
            }
        });
    }

    public static void setListener(EvvitraRewardViewListener listener) {
        // Call before launching the activity so its callbacks reach the caller; the value persists
        // across instances.
        VideoViewActivity.listener = listener;
    }

    /**
     * 根据广告横竖屏类型设置屏幕方向
     *
     * @param orientation 广告横竖屏类型
     */
    private void initOrientation(int orientation) {
        // Only switches when the current and wanted orientations differ. In portrait, 0 requests
        // landscape; in landscape, any non-zero value requests portrait. A missing extra gives -1,
        // which leaves portrait alone and turns landscape into portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (orientation == 0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
            }
        } else {
            if (orientation != 0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
            }
        }
        Log.e("initOrientation: ", "------------");
    }

    /**
     * Orientation is applied before the root is cleared and the data is read, and setAdData runs
     * last because it needs adData, videoName and scalingModel already set.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        adOrientation = intent.getIntExtra("adOrientation", -1);
        initOrientation(adOrientation);
        videoType = intent.getStringExtra("evvitra_video_type");
        rootLayout.removeAllViews();
        adData = (BaseData) intent.getSerializableExtra("data");
        videoName = intent.getStringExtra("videoName");
        adScalingModel = intent.getIntExtra("adScalingModel", 4098);
        // Fixed at 1 whatever the adScalingModel extra holds; that extra is stored separately in
        // adScalingModel.
        scalingModel = 1;
        setAdData(adData);
    }

    /**
     * 尾图
     */
    private AdImgListener imageListener = new AdImgListener() {
        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onRewardVideoClicked(getTagId(adData));
            }
        }

        @Override
        public void onAdShow() {
        }
    };

    /**
     * 视频
     */
    private AdVideoListener videoListener = new AdVideoListener() {
        @Override
        public void onVideoStart(int currentTime) {
            if (listener != null) {
                listener.onRewardVideoPlayStart(getTagId(adData));
            }
            // The player's start time fills the start tracking, and the impression URLs go out
            // with an empty txt.
            submitTracking(adData.getVideo().getVm_p_start(), currentTime + "");
            submitTracking(adData.getImp_tracking(), "");
        }

        @Override
        public void onUnmute() {
            // A null txt sends the unmute and mute URLs without placeholder filling.
            submitTracking(adData.getVideo().getVm_p_unmute(), null);
        }

        @Override
        public void onMute() {
            submitTracking(adData.getVideo().getVm_p_mute(), null);
        }

        @Override
        public void onVideoError(int i, String s) {//失败
            // Sends the failure tracking, reports failure code 9, and finishes.
            submitTracking(adData.getVideo().getVm_p_fail(), null);
            if (listener != null) {
                listener.onRewardVideoPlayFailed(getTagId(adData), 9, "视频类广告播放异常");
            }
            finish();
        }

        @Override
        public void onVideoClose(int currentTime) {//点击关闭按钮
            // Only records the time and asks; nothing is reported until the user confirms.
            closePosition = currentTime;
            showCloseDialog();
        }

        @Override
        public void onVideoComplete(int videoDtime) {//完播
            // Completion tracking gets the duration the player reports, and the finished event
            // goes out before either ending path.
            submitTracking(adData.getVideo().getVm_p_succ(), videoDtime + "");
            if (listener != null) {
                listener.onRewardVideoFinish(getTagId(adData));
            }
            // An end page, or no landing page, ends the ad at once with closed and verify events.
            // For example, with no end page and an empty landing URL, both events fire, no web
            // view starts, and the activity finishes. Otherwise the end card with a close button
            // is shown.
            if (!TextUtils.isEmpty(adData.getVideo().getEndpage_html()) || TextUtils.isEmpty(adData.getLdp())) {
                if (listener != null) {
                    listener.onRewardVideoClosed(getTagId(adData));
                }
                if (listener != null) {
                    listener.onRewardVideoVerify(getTagId(adData));
                }
                if (adData.getVideo().getEndpage_html() != null) {
                    // The end page is shown in the web view with the ad's orientation, started
                    // before this activity finishes.
                    startActivity(new Intent(VideoViewActivity.this, EvviTraWebViewActivity.class).putExtra("adOrientation", adOrientation).putExtra("html", adData.getVideo().getEndpage_html()));
                }
                finish();
            } else {
                if (closeLayout != null) {
                    closeLayout.setVisibility(View.VISIBLE);
                }
                // The end image is set up only when an image URL exists; the close layout is shown
                // either way.
                if (endImageView != null && closeLayout != null && !TextUtils.isEmpty(adData.getImgurl())) {
                    endImageView.setAdImgListener(imageListener);
                    // Built the same way as generateUniqueName.
                    endImageView.setApkName(System.currentTimeMillis() + "" + (new Random().nextInt(10000)));
                    endImageView.setImgScaleMode(scalingModel);
                    endImageView.setData(adData);
                }
                // closeView is not null-checked, so the layout must contain the close view.
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing from the end card sends the same closed and verify events as the
                        // direct path.
                        if (listener != null) {
                            listener.onRewardVideoClosed(getTagId(adData));
                        }
                        if (listener != null) {
                            listener.onRewardVideoVerify(getTagId(adData));
                        }
                        VideoViewActivity.this.finish();
                    }
                });
            }
        }
        @Override
        public void onVideoClick(int currentTime) {
            if (listener != null) {
                listener.onRewardVideoClicked(getTagId(adData));
            }
            handleClick();
        }
        @Override
        public void onVideoProgress(int currentTime) {
            // Sends every URL of each entry whose play_sec equals the reported second exactly.
            // With entries at 5 and 15, a progress of 5 sends only the first entry's list, and a
            // second that is skipped sends nothing.
            if (adData.getVideo().getVm_p_tracking() != null && adData.getVideo().getVm_p_tracking().size() > 0) {
                for (int i = 0; i < adData.getVideo().getVm_p_tracking().size(); i++) {
                    int time = adData.getVideo().getVm_p_tracking().get(i).getPlay_sec();
                    if (currentTime == time) {
                        if (adData.getVideo().getVm_p_tracking().get(i).getList() != null && adData.getVideo().getVm_p_tracking().get(i).getList().size() > 0) {
                            for (int j = 0; j < adData.getVideo().getVm_p_tracking().get(i).getList().size(); j++) {
                                EvvitraHttpUtil.submitBehavior(adData.getVideo().getVm_p_tracking().get(i).getList().get(j));
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * A null ad yields "" instead of a tag id.
     */
    private String getTagId(BaseData baseData) {
        if (baseData == null) {
            return "";
        }
        return baseData.getTagid();
    }
}
