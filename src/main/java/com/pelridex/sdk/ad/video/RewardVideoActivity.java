/*
 * Plays a cached reward video full screen and grants the reward once, when playback completes or a
 * countdown timer runs out, whichever comes first. It then swaps the video for an end cover with
 * an action button. onCreate fetches the ad from AdManager's cache using the key in the intent,
 * wires the video, countdown, mute button and bottom bar, and arms a load timeout that onPrepared
 * cancels. The rewarded and jumping flags are shared by the playback callbacks, the skip dialog
 * and the lifecycle methods, and decide whether onPause and onResume may touch playback.
 * Click-started downloads record their progress in downloadStatus and downloadProgress, so the
 * bottom bar, the lazily built cover and onResume all show the same download state.
 */
package com.pelridex.sdk.ad.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelridex.sdk.R;
import com.pelridex.sdk.WNAdDownloadListener;
import com.pelridex.sdk.WNAdSdk;
import com.pelridex.sdk.WNRewardVideoAd;
import com.pelridex.sdk.ad.AdManager;
import com.pelridex.sdk.ad.component.DownloadService;
import com.pelridex.sdk.ad.model.AdHolder;
import com.pelridex.sdk.ad.model.AdInfo;
import com.pelridex.sdk.ad.tracker.AdTracker;
import com.pelridex.sdk.ad.utils.ApkUtil;
import com.pelridex.sdk.ad.utils.HttpUtil;
import com.pelridex.sdk.ad.utils.WeakHandler;
import com.pelridex.sdk.ad.widget.ConfirmDialog;
import com.pelridex.sdk.ad.widget.CountDownHelper;
import com.pelridex.sdk.ad.widget.DownloadProgressButton;

import java.io.File;

/**
 * Implements WeakHandler.HandlerCallback so the two message codes sent through the handler, 201
 * for the load timeout and 2012 for the next wobble of the cover button, arrive in handleMessage.
 */
public class RewardVideoActivity extends Activity implements WeakHandler.HandlerCallback {
    /**
     * The ad being shown. It is set only when the cached holder passes AdManager.isValid and is
     * cleared in onDestroy, so an instance that finished straight out of onCreate never has one.
     */
    private AdInfo ad;
    private View bottomBar;
    private DownloadProgressButton bottomBarAction;
    private View bottomBarApp;
    private View bottomBarInfo;
    /**
     * Makes sure the bottom bar's show event (trackBarShow with 0) is sent at most once per
     * instance.
     */
    private boolean bottomBarTracked;
    private View closeButton;
    private View closeWrapper;
    private CountDownHelper countDownHelper;
    private TextView countdownText;
    private DownloadProgressButton coverAction;
    private View coverApp;
    private ImageView coverImage;
    private RelativeLayout coverLayout;
    private View coverInfo;
    /**
     * Makes sure the cover's show event (trackBarShow with 1) is sent at most once; it is set when
     * the cover is first built.
     */
    private boolean coverTracked;
    private WNAdDownloadListener downloadListener;
    /**
     * True while the skip confirmation dialog is open. While it is set, onPause and onResume leave
     * the video and the timer as the dialog handlers put them.
     */
    private boolean jumping;
    private View jumpButton;
    private ProgressBar loadingBar;
    /**
     * Starts false. Only the mute button flips it, and the button also sets both volume channels
     * to 0 or 1 to match.
     */
    private boolean muted;
    private ImageView muteButton;
    private WNRewardVideoAd.InteractionListener interactionListener;
    /**
     * Set by whichever comes first: playback completion, countdown finish or a confirmed skip. The
     * completion and countdown paths report only while it is still false, so rewards and
     * complete/reward tracking go out at most once. It also stops the lifecycle methods from
     * restarting playback afterwards.
     */
    private boolean rewarded;
    private UniversalVideoView videoView;
    private Animation wobbleAnimation;
    /**
     * Wall-clock millis of the last onResume or onPause. Zero means there is no earlier mark, so
     * no stay time is tracked for that call. finish resets it to zero.
     */
    private long resumeTimestamp = 0;

    /**
     * One handler carries the one-second spinner runnable, the timeout message 201 and the wobble
     * message 2012. onPrepared, the cover click and onDestroy clear all of them together with
     * removeCallbacksAndMessages(null).
     */
    private final WeakHandler handler = new WeakHandler(this);
    /**
     * Becomes true only in onPrepared, right after the timer starts. This keeps onResume from
     * resuming a timer that never ran, for example when the app returns to the foreground while
     * the video is still loading.
     */
    private boolean timerResumable = false;
    /**
     * Download state as written by the listeners here: 0 means no download, 1 means downloading, 2
     * means finished or an APK was found in the cache by onResume. updateCoverView and the wobble
     * loop branch on it.
     */
    private int downloadStatus = 0;
    /**
     * Last reported percentage, 0 to 100. updateCoverView uses it to draw the right progress when
     * the cover is first built during a download.
     */
    private int downloadProgress = 0;

    /**
     * The empty override swallows the back key. The screen closes only through the close button, a
     * play error, the load timeout or a finish call from elsewhere.
     */
    @Override // android.app.Activity
    public void onBackPressed() {
    }

    /**
     * Sets up the whole screen in one pass when the cached ad is valid. Otherwise it skips
     * straight to finish at the end, before any listener is stored, so no host callback fires in
     * that case.
     */
    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView; the platform rejects feature
        // requests once content has been set.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        getWindow().addFlags(2621440);
        setContentView(R.layout.ad_activity_reward_video);
        // The intent extra "ad_cache_index" is the key into AdManager's cache. A missing holder,
        // or one whose ad AdManager.isValid rejects, skips all setup and finishes.
        AdHolder holder = AdManager.getCachedAd(getIntent().getStringExtra("ad_cache_index"));
        if (holder != null && AdManager.isValid(holder.ad)) {
            this.ad = holder.ad;
            this.interactionListener = holder.getInteractionListener();
            this.downloadListener = holder.getDownloadListener();
            // Only the first content item is used anywhere in this screen, so the list must hold
            // at least one. The timer length is the duration rounded up to whole seconds: a
            // duration of 15.2 gives 16, and therefore a 16000 ms timer.
            final int countdown = (int) Math.ceil(this.ad.content.items.get(0).duration);
            int adType = this.ad.adType;
            // loadTimeout is in seconds and becomes milliseconds here; 8.5 gives 8500. This is the
            // delay for message 201, which is armed at the end of onCreate.
            long timeout = (long) (this.ad.content.items.get(0).loadTimeout * 1000.0d);
            this.videoView = (UniversalVideoView) findViewById(R.id.reward_ad_video);
            this.loadingBar = (ProgressBar) findViewById(R.id.reward_ad_loading);
            // The spinner appears only if the view is still short of state 3 after one second, so
            // fast loads never flash it. onPrepared removes this runnable if preparation finishes
            // first.
            this.handler.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (RewardVideoActivity.this.videoView.getCurrentState() != 3) {
                        RewardVideoActivity.this.loadingBar.setVisibility(0);
                    }
                }
            }, 1000L);
            this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override // android.media.MediaPlayer.OnPreparedListener
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Clearing every callback and message on the shared handler cancels both the
                    // pending spinner runnable and the timeout message 201. Once prepared, the
                    // video can no longer hit the load timeout.
                    RewardVideoActivity.this.handler.removeCallbacksAndMessages(null);
                    if (RewardVideoActivity.this.loadingBar.getVisibility() == 0) {
                        RewardVideoActivity.this.loadingBar.setVisibility(8);
                    }
                    // The timer is created after this listener is registered and after the video
                    // path is set, hence the null check. timerResumable flips only once the timer
                    // has actually been started.
                    if (RewardVideoActivity.this.countDownHelper != null) {
                        RewardVideoActivity.this.countDownHelper.start();
                        RewardVideoActivity.this.timerResumable = true;
                    }
                    // Brings the icon in line with the muted flag when playback becomes ready.
                    if (RewardVideoActivity.this.muted) {
                        RewardVideoActivity.this.muteButton.setImageResource(R.mipmap.ad_video_mute_off);
                    } else {
                        RewardVideoActivity.this.muteButton.setImageResource(R.mipmap.ad_video_mute_on);
                    }
                }
            });
            this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override // android.media.MediaPlayer.OnCompletionListener
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Ignores completions that arrive after finish or destroy, for example after
                    // the error path has already finished the activity.
                    if (RewardVideoActivity.this.isActivityDead()) {
                        return;
                    }
                    // Shares one rule with onCountdownFinish. The first of the two to run flips
                    // rewarded, shows the cover and reports; the second finds rewarded true and
                    // does nothing.
                    if (!RewardVideoActivity.this.rewarded) {
                        RewardVideoActivity.this.rewarded = true;
                        RewardVideoActivity.this.updateCoverView();
                        if (RewardVideoActivity.this.interactionListener != null) {
                            // The reward verification always reports success with the fixed
                            // arguments 0 and an empty string.
                            RewardVideoActivity.this.interactionListener.onRewardVerify(true, 0, "");
                            RewardVideoActivity.this.interactionListener.onVideoComplete();
                        }
                        AdTracker.trackComplete(RewardVideoActivity.this.ad);
                        AdTracker.trackReward(RewardVideoActivity.this.ad);
                    }
                }
            });
            this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override // android.media.MediaPlayer.OnErrorListener
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    // The spinner is hidden before the liveness check, whatever state the activity
                    // is in.
                    if (RewardVideoActivity.this.loadingBar.getVisibility() == 0) {
                        RewardVideoActivity.this.loadingBar.setVisibility(8);
                    }
                    if (RewardVideoActivity.this.isActivityDead()) {
                        return false;
                    }
                    // Reports error code 60009 with the two MediaPlayer codes, logs them, and
                    // finishes. finish in turn notifies onAdClose.
                    AdTracker.trackError(RewardVideoActivity.this.ad, 60009, "reward video(portrait) play error: " + i + " " + i1);
                    Log.e("LAD_LOG", "reward video(portrait) play error: " + i + " " + i1);
                    RewardVideoActivity.this.finish();
                    return false;
                }
            });
            // The video is read from the ad_cache folder in the app's internal cache directory.
            // HttpUtil.getCachePath maps the video URL to a file there, and the same folder is
            // reused for the cover image.
            File videoCacheDir = new File(getApplication().getCacheDir(), "ad_cache");
            String videoExternalPath = HttpUtil.getCachePath(videoCacheDir, this.ad.content.items.get(0).videoUrl);
            this.videoView.setVideoPath(videoExternalPath);
            this.videoView.requestFocus();
            this.videoView.bindAd(this.ad.requestId, this.ad.adId, this.ad.slotId);
            this.countdownText = (TextView) findViewById(R.id.reward_ad_countdown);
            this.countdownText.setVisibility(0);
            // The timer runs for countdown seconds, set from the ad's duration field and not from
            // the decoded video. It can therefore grant the reward before playback ends; its
            // finish handler then stops playback.
            this.countDownHelper = new CountDownHelper(countdown * 1000) {
                @Override // com.pelridex.sdk.ad.widget.CountDownHelper
                public final void onCountdownTick(long j) {
                    if (RewardVideoActivity.this.isActivityDead()) {
                        return;
                    }
                    // Shows remaining whole seconds, truncated: j = 15999 displays 15.
                    RewardVideoActivity.this.countdownText.setText(String.format(RewardVideoActivity.this.getString(R.string.red_packet_dialog_timer), Long.valueOf(j / 1000)));
                    // Reveals the skip button on the tick whose remaining whole seconds equal
                    // countdown minus skipDelay/1000. With countdown 16 and skipDelay 5000, that
                    // is the tick showing 11 seconds. A skipDelay of 0 or less never shows the
                    // button, and the match only happens if a tick lands inside that second.
                    if (RewardVideoActivity.this.ad.content.items.get(0).skipDelay > 0 && j / 1000 == countdown - (RewardVideoActivity.this.ad.content.items.get(0).skipDelay / 1000)) {
                        RewardVideoActivity.this.handler.post(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                RewardVideoActivity.this.showJumpButton();
                            }
                        });
                    }
                }

                @Override // com.pelridex.sdk.ad.widget.CountDownHelper
                public final void onCountdownFinish() {
                    if (RewardVideoActivity.this.isActivityDead()) {
                        return;
                    }
                    // Same single-reward rule as the completion listener. Playback is additionally
                    // stopped here because the timer can end while the video is still running.
                    if (!RewardVideoActivity.this.rewarded) {
                        RewardVideoActivity.this.rewarded = true;
                        RewardVideoActivity.this.updateCoverView();
                        if (RewardVideoActivity.this.interactionListener != null) {
                            RewardVideoActivity.this.interactionListener.onRewardVerify(true, 0, "");
                            RewardVideoActivity.this.interactionListener.onVideoComplete();
                        }
                        AdTracker.trackComplete(RewardVideoActivity.this.ad);
                        AdTracker.trackReward(RewardVideoActivity.this.ad);
                        try {
                            RewardVideoActivity.this.videoView.stopPlayback();
                        } catch (Exception ignored) {
                        }
                    }
                }
            };
            this.muteButton = (ImageView) findViewById(R.id.reward_ad_mute);
            // On a fresh instance muted is false, so the unmuted icon is shown first.
            this.muteButton.setImageResource(this.muted ? R.mipmap.ad_video_mute_off : R.mipmap.ad_video_mute_on);
            this.muteButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    float volume;
                    // Flips the flag and the icon together, then applies volume 1 or 0 to both
                    // channels.
                    if (RewardVideoActivity.this.muted) {
                        RewardVideoActivity.this.muted = false;
                        volume = 1.0f;
                        RewardVideoActivity.this.muteButton.setImageResource(R.mipmap.ad_video_mute_on);
                    } else {
                        RewardVideoActivity.this.muted = true;
                        volume = 0.0f;
                        RewardVideoActivity.this.muteButton.setImageResource(R.mipmap.ad_video_mute_off);
                    }
                    // A failure of setVolume is swallowed; the flag and icon have already switched
                    // either way.
                    try {
                        RewardVideoActivity.this.videoView.setVolume(volume, volume);
                    } catch (Exception ignored) {
                    }
                }
            });
            this.bottomBar = findViewById(R.id.reward_ad_bottom_bar);
            this.bottomBarApp = this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app);
            this.bottomBarInfo = this.bottomBar.findViewById(R.id.reward_ad_ad_bottom_bar_info);
            this.bottomBarAction = (DownloadProgressButton) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_action);
            // Counts the bottom bar as shown as soon as it is built, before any video frame
            // appears.
            if (!this.bottomBarTracked) {
                AdTracker.trackBarShow(this.ad, 0);
                this.bottomBarTracked = true;
            }
            // adType 5 shows the app's icon, name, score and comment count with a download button.
            // Types 9 through 12 each show a fixed icon, a fixed name string and the item's
            // account text. Any other type shows the title and description panel with a detail
            // button.
            if (adType == 5) {
                ImageView bottomIcon = (ImageView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon);
                String iconUrl = this.ad.content.items.get(0).iconUrl;
                // An empty icon URL hides the icon view rather than leaving a blank space.
                if (TextUtils.isEmpty(iconUrl)) {
                    bottomIcon.setVisibility(8);
                } else {
                    HttpUtil.loadImage(iconUrl, new File(getApplicationContext().getCacheDir(), "ad_cache"), bottomIcon);
                    bottomIcon.setVisibility(0);
                }
                ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_name)).setText(this.ad.content.app.appName);
                ImageView bottomScore = (ImageView) findViewById(R.id.reward_ad_bottom_bar_app_score);
                // The score is truncated to an int before AdManager picks a star resource: 4.7
                // becomes 4.
                bottomScore.setImageResource(AdManager.getScoreResource((int) this.ad.content.items.get(0).score));
                bottomScore.setVisibility(0);
                ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_comment)).setText(String.format(getString(R.string.ad_comment_number), Integer.valueOf(this.ad.content.items.get(0).commentCount)));
                this.bottomBarApp.setVisibility(0);
                this.bottomBarInfo.setVisibility(8);
                this.bottomBarAction.setCurrentText(getResources().getString(R.string.ad_interaction_download));
                this.bottomBarAction.setTextCoverColor(getResources().getColor(R.color.sdk_white_color));
                this.bottomBarAction.setBackgroundColor(getResources().getColor(R.color.sdk_primary_color));
                this.bottomBarAction.setBackgroundResource(R.drawable.ad_btn_download_bg);
                // State 0 is the value used whenever the button shows plain text; state 1
                // accompanies showProgress in the download listeners.
                this.bottomBarAction.setState(0);
            } else if (adType == 11) {
                ImageView bottomIcon2 = (ImageView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon);
                bottomIcon2.setImageResource(R.mipmap.ad_video_app_qq);
                bottomIcon2.setVisibility(0);
                ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_name)).setText(R.string.ad_video_qq_number);
                ((ImageView) findViewById(R.id.reward_ad_bottom_bar_app_score)).setVisibility(8);
                ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_comment)).setText(this.ad.content.items.get(0).account);
                this.bottomBarApp.setVisibility(0);
                this.bottomBarInfo.setVisibility(8);
                this.bottomBarAction.setCurrentText(getResources().getString(R.string.inquire_now));
                this.bottomBarAction.setTextCoverColor(getResources().getColor(R.color.qq_primary_color));
                this.bottomBarAction.setBackgroundColor(getResources().getColor(R.color.sdk_white_color));
                this.bottomBarAction.setBackgroundResource(R.drawable.ad_btn_open_qq_bg);
            } else if (adType == 12) {
                ImageView bottomIcon3 = (ImageView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon);
                bottomIcon3.setImageResource(R.mipmap.ad_video_app_wechat);
                bottomIcon3.setVisibility(0);
                ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_name)).setText(R.string.ad_video_wepub_number);
                ((ImageView) findViewById(R.id.reward_ad_bottom_bar_app_score)).setVisibility(8);
                ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_comment)).setText(this.ad.content.items.get(0).account);
                this.bottomBarApp.setVisibility(0);
                this.bottomBarInfo.setVisibility(8);
                this.bottomBarAction.setCurrentText(getResources().getString(R.string.follow_now));
                this.bottomBarAction.setTextCoverColor(getResources().getColor(R.color.wechat_primary_color));
                this.bottomBarAction.setBackgroundColor(getResources().getColor(R.color.sdk_white_color));
                this.bottomBarAction.setBackgroundResource(R.drawable.ad_btn_open_wechat_bg);
            } else if (adType == 10) {
                ImageView bottomIcon4 = (ImageView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon);
                bottomIcon4.setImageResource(R.mipmap.ad_video_app_alipay);
                bottomIcon4.setVisibility(0);
                ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_name)).setText(R.string.ad_video_alipay_number);
                ((ImageView) findViewById(R.id.reward_ad_bottom_bar_app_score)).setVisibility(8);
                ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_comment)).setText(this.ad.content.items.get(0).account);
                this.bottomBarApp.setVisibility(0);
                this.bottomBarInfo.setVisibility(8);
                this.bottomBarAction.setCurrentText(getResources().getString(R.string.follow_now));
                this.bottomBarAction.setTextCoverColor(getResources().getColor(R.color.alipay_primary_color));
                this.bottomBarAction.setBackgroundColor(getResources().getColor(R.color.sdk_white_color));
                this.bottomBarAction.setBackgroundResource(R.drawable.ad_btn_open_alipay_bg);
            } else if (adType == 9) {
                ImageView bottomIcon5 = (ImageView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon);
                bottomIcon5.setImageResource(R.mipmap.ad_video_app_wechat);
                bottomIcon5.setVisibility(0);
                ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_name)).setText(R.string.ad_video_wechat_number);
                ((ImageView) findViewById(R.id.reward_ad_bottom_bar_app_score)).setVisibility(8);
                ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_comment)).setText(this.ad.content.items.get(0).account);
                this.bottomBarApp.setVisibility(0);
                this.bottomBarInfo.setVisibility(8);
                this.bottomBarAction.setCurrentText(getResources().getString(R.string.add_now));
                this.bottomBarAction.setTextCoverColor(getResources().getColor(R.color.wechat_primary_color));
                this.bottomBarAction.setBackgroundColor(getResources().getColor(R.color.sdk_white_color));
                this.bottomBarAction.setBackgroundResource(R.drawable.ad_btn_open_wechat_bg);
            } else {
                TextView bottomTitle = (TextView) this.bottomBar.findViewById(R.id.reward_ad_ad_bottom_bar_info_title);
                TextView bottomDesc = (TextView) this.bottomBar.findViewById(R.id.reward_ad_ad_bottom_bar_info_description);
                // The ad source is only appended in debug builds
                String sourceLabel = TextUtils.isEmpty(this.ad.source) ? "(ADX)" : "(" + this.ad.source + ")";
                // With a title, the title is the heading and the description line reads the
                // ad_text label in parentheses followed by the description. Without a title, the
                // description moves up to the heading and the second line is just the ad_text
                // label, plus the debug source.
                if (!TextUtils.isEmpty(this.ad.content.items.get(0).title)) {
                    bottomTitle.setText(this.ad.content.items.get(0).title);
                    bottomDesc.setText("(" + getString(R.string.ad_text) + ")" + this.ad.content.items.get(0).description + (WNAdSdk.isDebug() ? sourceLabel : ""));
                } else {
                    bottomTitle.setText(this.ad.content.items.get(0).description);
                    StringBuilder sb = new StringBuilder();
                    sb.append(getString(R.string.ad_text));
                    sb.append(WNAdSdk.isDebug() ? sourceLabel : "");
                    bottomDesc.setText(sb.toString());
                }
                this.bottomBarApp.setVisibility(8);
                this.bottomBarInfo.setVisibility(0);
                this.bottomBarAction.setCurrentText(getResources().getString(R.string.view_detail));
                this.bottomBarAction.setTextCoverColor(getResources().getColor(R.color.sdk_primary_color));
                this.bottomBarAction.setBackgroundColor(getResources().getColor(R.color.sdk_white_color));
                this.bottomBarAction.setBackgroundResource(R.drawable.ad_btn_download_bg);
            }
            // The whole bar is clickable. onAdClick reaches the host before AdManager.handleClick
            // receives the bar view and position 0. This listener updates both the bar and the
            // cover buttons, since the cover may be built while the download is still running.
            this.bottomBar.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (RewardVideoActivity.this.interactionListener != null) {
                        RewardVideoActivity.this.interactionListener.onAdClick();
                    }
                    AdManager.handleClick(RewardVideoActivity.this.bottomBar, RewardVideoActivity.this.ad, 0, new DownloadService.DownloadListener() {
                        @Override // com.pelridex.sdk.ad.component.DownloadService.DownloadListener
                        public final void onStart(long j, String str, String str2) {
                            // Marks the download as running, forwards the start to the host, and
                            // shows 0% on both buttons.
                            RewardVideoActivity.this.downloadStatus = 1;
                            if (RewardVideoActivity.this.downloadListener != null) {
                                RewardVideoActivity.this.downloadListener.onDownloadStarted(j, str, str2);
                            }
                            if (RewardVideoActivity.this.bottomBarAction != null) {
                                RewardVideoActivity.this.bottomBarAction.setState(1);
                                RewardVideoActivity.this.bottomBarAction.showProgress(RewardVideoActivity.this.getString(R.string.ad_notification_download), 0.0f);
                            }
                            if (RewardVideoActivity.this.coverAction != null) {
                                RewardVideoActivity.this.coverAction.setState(1);
                                RewardVideoActivity.this.coverAction.showProgress(RewardVideoActivity.this.getString(R.string.ad_notification_download), 0.0f);
                            }
                        }

                        @Override // com.pelridex.sdk.ad.component.DownloadService.DownloadListener
                        public final void onProgress(long j, long j2) {
                            // Integer percentage computed in long arithmetic: 512 of 2048 bytes
                            // gives 51200 / 2048 = 25. A total of 0 yields 0 instead of dividing
                            // by zero.
                            RewardVideoActivity.this.downloadProgress = j2 == 0 ? 0 : (int) ((j * 100) / j2);
                            if (RewardVideoActivity.this.bottomBarAction != null) {
                                RewardVideoActivity.this.bottomBarAction.setState(1);
                                RewardVideoActivity.this.bottomBarAction.showProgress(RewardVideoActivity.this.getString(R.string.ad_notification_download), RewardVideoActivity.this.downloadProgress);
                            }
                            if (RewardVideoActivity.this.coverAction != null) {
                                RewardVideoActivity.this.coverAction.setState(1);
                                RewardVideoActivity.this.coverAction.showProgress(RewardVideoActivity.this.getString(R.string.ad_notification_download), RewardVideoActivity.this.downloadProgress);
                            }
                        }

                        @Override // com.pelridex.sdk.ad.component.DownloadService.DownloadListener
                        public final void onComplete(long j, String str, String str2) {
                            // Marks the download finished. The bar switches to
                            // ad_interaction_install and the cover to ad_notification_install.
                            RewardVideoActivity.this.downloadStatus = 2;
                            if (RewardVideoActivity.this.downloadListener != null) {
                                RewardVideoActivity.this.downloadListener.onDownloadFinished(j, str, str2);
                            }
                            if (RewardVideoActivity.this.bottomBarAction != null) {
                                RewardVideoActivity.this.bottomBarAction.setState(0);
                                RewardVideoActivity.this.bottomBarAction.setCurrentText(RewardVideoActivity.this.getString(R.string.ad_interaction_install));
                            }
                            if (RewardVideoActivity.this.coverAction != null) {
                                RewardVideoActivity.this.coverAction.setState(0);
                                RewardVideoActivity.this.coverAction.setCurrentText(RewardVideoActivity.this.getString(R.string.ad_notification_install));
                            }
                        }

                        @Override // com.pelridex.sdk.ad.component.DownloadService.DownloadListener
                        public final void onError(String str, String str2) {
                            // Resets status and progress to zero, so a later updateCoverView or
                            // onAnimationEnd treats the app as not downloaded. The failure toast
                            // is posted through runOnUiThread.
                            RewardVideoActivity.this.downloadStatus = 0;
                            RewardVideoActivity.this.downloadProgress = 0;
                            if (RewardVideoActivity.this.downloadListener != null) {
                                RewardVideoActivity.this.downloadListener.onDownloadFailed(str, str2);
                            }
                            if (RewardVideoActivity.this.bottomBarAction != null) {
                                RewardVideoActivity.this.bottomBarAction.setState(0);
                                RewardVideoActivity.this.bottomBarAction.setCurrentText(RewardVideoActivity.this.getString(R.string.ad_interaction_download));
                                RewardVideoActivity.this.bottomBarAction.setProgress(0.0f);
                            }
                            if (RewardVideoActivity.this.coverAction != null) {
                                RewardVideoActivity.this.coverAction.setState(0);
                                RewardVideoActivity.this.coverAction.setCurrentText(RewardVideoActivity.this.getString(R.string.ad_interaction_download));
                                RewardVideoActivity.this.coverAction.setProgress(0.0f);
                            }
                            RewardVideoActivity.this.runOnUiThread(new Runnable() {
                                @Override // java.lang.Runnable
                                public void run() {
                                    Toast.makeText(RewardVideoActivity.this, RewardVideoActivity.this.getString(R.string.ad_notification_download_failed), 1).show();
                                }
                            });
                        }
                    });
                }
            });
            // The skip button is looked up here but is only wired and made visible by
            // showJumpButton, once the skip delay passes.
            this.jumpButton = findViewById(R.id.reward_ad_jump);
            this.coverImage = (ImageView) findViewById(R.id.reward_ad_cover_img);
            String coverUrl = this.ad.content.items.get(0).coverUrl;
            // The cover image loads into the same cache folder ahead of time; updateCoverView
            // makes it visible at the end.
            if (!TextUtils.isEmpty(coverUrl)) {
                HttpUtil.loadImage(coverUrl, videoCacheDir, this.coverImage);
            }
            // Show tracking and onAdShow happen only after setup succeeded. An exception from the
            // host's listener is printed so it cannot abort onCreate.
            AdTracker.trackShow(this.ad);
            if (this.interactionListener != null) {
                try {
                    this.interactionListener.onAdShow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Arms the load timeout; onPrepared removes it if playback gets ready in time.
            this.handler.sendEmptyMessageDelayed(201, timeout);
            return;
        }
        finish();
    }

    private boolean isActivityDead() {
        // isDestroyed exists only from API 17. On older versions only isFinishing counts.
        return isFinishing() || Build.VERSION.SDK_INT >= 17 && isDestroyed();
    }

    /**
     * Gives the skip button its dialog behaviour and reveals it. It does nothing if the layout has
     * no such view.
     */
    private void showJumpButton() {
        if (this.jumpButton != null) {
            this.jumpButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (RewardVideoActivity.this.videoView != null) {
                        // In state 3 the video is paused; in any other state playback is stopped.
                        // The timer is paused either way, so the countdown cannot grant a reward
                        // while the dialog is up.
                        if (RewardVideoActivity.this.videoView.getCurrentState() == 3) {
                            try {
                                RewardVideoActivity.this.videoView.pause();
                            } catch (Exception ignored) {
                            }
                            if (RewardVideoActivity.this.countDownHelper != null) {
                                RewardVideoActivity.this.countDownHelper.pause();
                            }
                        } else {
                            try {
                                RewardVideoActivity.this.videoView.stopPlayback();
                            } catch (Exception ignored) {
                            }
                            if (RewardVideoActivity.this.countDownHelper != null) {
                                RewardVideoActivity.this.countDownHelper.pause();
                            }
                        }
                    }
                    // Set before the dialog opens, so lifecycle calls while it is showing do not
                    // restart the video or the timer.
                    RewardVideoActivity.this.jumping = true;
                    Activity activity = RewardVideoActivity.this;
                    ConfirmDialog.show(activity, activity.getString(R.string.ad_video_jump_hint), RewardVideoActivity.this.getString(R.string.ad_video_jump_confirm), RewardVideoActivity.this.getString(R.string.ad_video_jump_cancel), new ConfirmDialog.Callback() {
                        @Override // com.pelridex.sdk.ad.widget.ConfirmDialog.Callback
                        public final void onConfirm() {
                            // Confirming stops playback, cancels the timer and sets rewarded
                            // without calling onRewardVerify or onVideoComplete. After that,
                            // neither the completion listener nor the timer reports anything. The
                            // cover is then shown and the skip is tracked.
                            try {
                                RewardVideoActivity.this.videoView.stopPlayback();
                            } catch (Exception ignored) {
                            }
                            if (RewardVideoActivity.this.countDownHelper != null) {
                                RewardVideoActivity.this.countDownHelper.cancel();
                            }
                            RewardVideoActivity.this.rewarded = true;
                            RewardVideoActivity.this.jumping = false;
                            RewardVideoActivity.this.updateCoverView();
                            AdTracker.trackSkip(RewardVideoActivity.this.ad);
                        }

                        @Override // com.pelridex.sdk.ad.widget.ConfirmDialog.Callback
                        public final void onCancel() {
                            // Cancelling undoes the pause. In state 4 the video resumes before the
                            // timer; otherwise the timer resumes and start is attempted on the
                            // video. jumping is cleared last.
                            if (RewardVideoActivity.this.videoView != null) {
                                if (RewardVideoActivity.this.videoView.getCurrentState() == 4) {
                                    try {
                                        RewardVideoActivity.this.videoView.resume();
                                    } catch (Exception ignored) {
                                    }
                                    if (RewardVideoActivity.this.countDownHelper != null) {
                                        RewardVideoActivity.this.countDownHelper.resume();
                                    }
                                } else {
                                    if (RewardVideoActivity.this.countDownHelper != null) {
                                        RewardVideoActivity.this.countDownHelper.resume();
                                    }
                                    try {
                                        RewardVideoActivity.this.videoView.start();
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            RewardVideoActivity.this.jumping = false;
                        }
                    });
                }
            });
            this.jumpButton.setVisibility(0);
        }
    }

    /**
     * Shows the end cover, reached from completion, countdown finish and skip confirm. The first
     * call builds the cover and wires its clicks; later calls skip the build because coverLayout
     * is already set.
     */
    private void updateCoverView() {
        if (this.coverImage != null) {
            this.coverImage.setVisibility(0);
        }
        if (this.coverLayout == null) {
            AdInfo ad = this.ad;
            int adType = ad.adType;
            String packageName = ad.content.app.packageName;
            this.coverLayout = (RelativeLayout) findViewById(R.id.reward_ad_cover);
            this.coverApp = this.coverLayout.findViewById(R.id.reward_ad_cover_app);
            this.coverInfo = this.coverLayout.findViewById(R.id.reward_ad_cover_info);
            this.coverAction = (DownloadProgressButton) this.coverLayout.findViewById(R.id.reward_ad_cover_action);
            // Counts the cover as shown the first time it is built.
            if (!this.coverTracked) {
                AdTracker.trackBarShow(this.ad, 1);
                this.coverTracked = true;
            }
            int actionColor;
            // For adType 5 the button text follows a priority. An installed package gives launch,
            // a finished download gives install, a running download shows progress at
            // downloadProgress, and otherwise download.
            if (adType == 5) {
                ImageView coverIcon = (ImageView) this.coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                String iconUrl = this.ad.content.items.get(0).iconUrl;
                if (TextUtils.isEmpty(iconUrl)) {
                    coverIcon.setVisibility(8);
                } else {
                    HttpUtil.loadImage(iconUrl, new File(getApplicationContext().getCacheDir(), "ad_cache"), coverIcon);
                }
                ((TextView) this.coverLayout.findViewById(R.id.reward_ad_cover_app_name)).setText(this.ad.content.app.appName);
                ImageView coverScore = (ImageView) findViewById(R.id.reward_ad_cover_app_score);
                coverScore.setImageResource(AdManager.getScoreResource((int) this.ad.content.items.get(0).score));
                coverScore.setVisibility(0);
                ((TextView) this.coverLayout.findViewById(R.id.reward_ad_cover_app_comment)).setText(String.format(getString(R.string.ad_comment_number), Integer.valueOf(this.ad.content.items.get(0).commentCount)));
                this.coverApp.setVisibility(0);
                if (ApkUtil.isInstalled(this, packageName)) {
                    this.coverAction.setCurrentText(getString(R.string.ad_notification_launch));
                    this.coverAction.setState(0);
                } else if (this.downloadStatus == 2) {
                    this.coverAction.setCurrentText(getString(R.string.ad_notification_install));
                    this.coverAction.setState(0);
                } else if (this.downloadStatus == 1) {
                    this.coverAction.showProgress(getString(R.string.ad_notification_download), this.downloadProgress);
                    this.coverAction.setState(1);
                } else {
                    this.coverAction.setCurrentText(getString(R.string.ad_interaction_download));
                    this.coverAction.setState(0);
                }
                this.coverAction.setTextCoverColor(getResources().getColor(R.color.sdk_white_color));
                // actionColor carries each branch's colour to the shared setBackgroundColor call
                // after the branches.
                actionColor = R.color.sdk_primary_color;
            } else if (adType == 9) {
                ((ImageView) this.coverLayout.findViewById(R.id.reward_ad_cover_app_icon)).setImageResource(R.mipmap.ad_video_app_wechat);
                ((TextView) this.coverLayout.findViewById(R.id.reward_ad_cover_app_name)).setText(getResources().getString(R.string.ad_video_wechat_number) + " " + this.ad.content.items.get(0).account);
                ((ImageView) findViewById(R.id.reward_ad_cover_app_score)).setVisibility(8);
                ((TextView) this.coverLayout.findViewById(R.id.reward_ad_cover_app_comment)).setText(this.ad.content.items.get(0).title);
                // Types 9 through 12 put the fixed name string, a space and the account into the
                // name line, and the item's title into the comment line.
                this.coverApp.setVisibility(0);
                this.coverAction.setCurrentText(getResources().getString(R.string.add_now));
                actionColor = R.color.wechat_primary_color;
            } else if (adType == 10) {
                ((ImageView) this.coverLayout.findViewById(R.id.reward_ad_cover_app_icon)).setImageResource(R.mipmap.ad_video_app_alipay);
                ((TextView) this.coverLayout.findViewById(R.id.reward_ad_cover_app_name)).setText(getResources().getString(R.string.ad_video_alipay_number) + " " + this.ad.content.items.get(0).account);
                ((ImageView) findViewById(R.id.reward_ad_cover_app_score)).setVisibility(8);
                ((TextView) this.coverLayout.findViewById(R.id.reward_ad_cover_app_comment)).setText(this.ad.content.items.get(0).title);
                this.coverApp.setVisibility(0);
                this.coverAction.setCurrentText(getResources().getString(R.string.follow_now));
                actionColor = R.color.alipay_primary_color;
            } else if (adType == 11) {
                ((ImageView) this.coverLayout.findViewById(R.id.reward_ad_cover_app_icon)).setImageResource(R.mipmap.ad_video_app_qq);
                ((TextView) this.coverLayout.findViewById(R.id.reward_ad_cover_app_name)).setText(getResources().getString(R.string.ad_video_qq_number) + " " + this.ad.content.items.get(0).account);
                ((ImageView) findViewById(R.id.reward_ad_cover_app_score)).setVisibility(8);
                ((TextView) this.coverLayout.findViewById(R.id.reward_ad_cover_app_comment)).setText(this.ad.content.items.get(0).title);
                this.coverApp.setVisibility(0);
                this.coverAction.setCurrentText(getResources().getString(R.string.inquire_now));
                actionColor = R.color.qq_primary_color;
            } else if (adType == 12) {
                ((ImageView) this.coverLayout.findViewById(R.id.reward_ad_cover_app_icon)).setImageResource(R.mipmap.ad_video_app_wechat);
                ((TextView) this.coverLayout.findViewById(R.id.reward_ad_cover_app_name)).setText(getResources().getString(R.string.ad_video_wepub_number) + " " + this.ad.content.items.get(0).account);
                ((ImageView) findViewById(R.id.reward_ad_cover_app_score)).setVisibility(8);
                ((TextView) this.coverLayout.findViewById(R.id.reward_ad_cover_app_comment)).setText(this.ad.content.items.get(0).title);
                this.coverApp.setVisibility(0);
                this.coverAction.setCurrentText(getResources().getString(R.string.follow_now));
                actionColor = R.color.wechat_primary_color;
            } else {
                // For other types the info panel replaces the app panel, and its detail text falls
                // back from the title to the description when the title is empty.
                this.coverApp.setVisibility(8);
                this.coverInfo.setVisibility(0);
                ((TextView) this.coverInfo.findViewById(R.id.reward_ad_cover_info_detail)).setText(!TextUtils.isEmpty(this.ad.content.items.get(0).title) ? this.ad.content.items.get(0).title : this.ad.content.items.get(0).description);
                this.coverAction.setCurrentText(getResources().getString(R.string.view_detail));
                actionColor = R.color.sdk_primary_color;
            }
            this.coverAction.setBackgroundColor(getResources().getColor(actionColor));
            // The wobble animation is loaded once, when the cover is built, and is reused by every
            // later restart from handleMessage.
            this.wobbleAnimation = AnimationUtils.loadAnimation(this, R.anim.wobble);
            this.wobbleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationEnd(Animation animation) {
                    // Schedule the next wobble while nothing is being downloaded
                    if (RewardVideoActivity.this.downloadStatus == 0) {
                        // After a 3000 ms pause, message 2012 makes handleMessage run the
                        // animation again. The loop stops once downloadStatus leaves 0, or when
                        // the handler is cleared by a cover click or onDestroy.
                        RewardVideoActivity.this.handler.sendEmptyMessageDelayed(2012, 3000L);
                    }
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationRepeat(Animation animation) {
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationStart(Animation animation) {
                }
            });
            // Every type except 5 starts wobbling at once. Type 5 wobbles only while no download
            // has started or finished.
            if (adType != 5 || this.downloadStatus == 0) {
                this.coverAction.startAnimation(this.wobbleAnimation);
            }
            this.closeWrapper = findViewById(R.id.reward_ad_close_wrapper);
            // Consumes clicks so they do not reach the cover underneath
            this.closeWrapper.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                }
            });
            this.closeButton = findViewById(R.id.reward_ad_close);
            // Tracking failures on close are swallowed, so the close button always reaches finish.
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    try {
                        AdTracker.trackClose(RewardVideoActivity.this.ad);
                    } catch (Exception ignored) {
                    }
                    RewardVideoActivity.this.finish();
                }
            });
            // A cover click tells the host, then clears the handler, which stops any pending
            // wobble restart. It then passes the bottom-bar button and position 1 to
            // AdManager.handleClick. This listener updates only the cover button.
            this.coverLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (RewardVideoActivity.this.interactionListener != null) {
                        RewardVideoActivity.this.interactionListener.onAdClick();
                    }
                    if (RewardVideoActivity.this.handler != null) {
                        RewardVideoActivity.this.handler.removeCallbacksAndMessages(null);
                    }
                    AdManager.handleClick(RewardVideoActivity.this.bottomBarAction, RewardVideoActivity.this.ad, 1, new DownloadService.DownloadListener() {
                        @Override // com.pelridex.sdk.ad.component.DownloadService.DownloadListener
                        public final void onStart(long j, String str, String str2) {
                            RewardVideoActivity.this.downloadStatus = 1;
                            if (RewardVideoActivity.this.downloadListener != null) {
                                RewardVideoActivity.this.downloadListener.onDownloadStarted(j, str, str2);
                            }
                            if (RewardVideoActivity.this.coverAction != null) {
                                RewardVideoActivity.this.coverAction.setState(1);
                                RewardVideoActivity.this.coverAction.showProgress(RewardVideoActivity.this.getString(R.string.ad_notification_download), 0.0f);
                            }
                        }

                        @Override // com.pelridex.sdk.ad.component.DownloadService.DownloadListener
                        public final void onProgress(long j, long j2) {
                            // Same integer percentage as the bottom-bar listener, with a zero
                            // total yielding 0.
                            RewardVideoActivity.this.downloadProgress = j2 == 0 ? 0 : (int) ((j * 100) / j2);
                            if (RewardVideoActivity.this.coverAction != null) {
                                RewardVideoActivity.this.coverAction.setState(1);
                                RewardVideoActivity.this.coverAction.showProgress(RewardVideoActivity.this.getString(R.string.ad_notification_download), RewardVideoActivity.this.downloadProgress);
                            }
                        }

                        @Override // com.pelridex.sdk.ad.component.DownloadService.DownloadListener
                        public final void onComplete(long j, String str, String str2) {
                            RewardVideoActivity.this.downloadStatus = 2;
                            if (RewardVideoActivity.this.downloadListener != null) {
                                RewardVideoActivity.this.downloadListener.onDownloadFinished(j, str, str2);
                            }
                            if (RewardVideoActivity.this.coverAction != null) {
                                RewardVideoActivity.this.coverAction.setState(0);
                                RewardVideoActivity.this.coverAction.setCurrentText(RewardVideoActivity.this.getString(R.string.ad_notification_install));
                            }
                        }

                        @Override // com.pelridex.sdk.ad.component.DownloadService.DownloadListener
                        public final void onError(String str, String str2) {
                            // Resets the download state so the cover's text and progress return to
                            // the download label at 0%, then posts the failure toast to the UI
                            // thread.
                            RewardVideoActivity.this.downloadStatus = 0;
                            RewardVideoActivity.this.downloadProgress = 0;
                            if (RewardVideoActivity.this.downloadListener != null) {
                                RewardVideoActivity.this.downloadListener.onDownloadFailed(str, str2);
                            }
                            if (RewardVideoActivity.this.coverAction != null) {
                                RewardVideoActivity.this.coverAction.setState(0);
                                RewardVideoActivity.this.coverAction.setCurrentText(RewardVideoActivity.this.getString(R.string.ad_interaction_download));
                                RewardVideoActivity.this.coverAction.setProgress(0.0f);
                            }
                            RewardVideoActivity.this.runOnUiThread(new Runnable() {
                                @Override // java.lang.Runnable
                                public void run() {
                                    Toast.makeText(RewardVideoActivity.this, RewardVideoActivity.this.getString(R.string.ad_notification_download_failed), 1).show();
                                }
                            });
                        }
                    });
                }
            });
        }
        // The swap happens only while the cover is still hidden, so repeated calls change nothing.
        // The countdown text, mute button and bottom bar are hidden as the cover appears.
        if (this.coverLayout != null && this.coverLayout.getVisibility() == 8) {
            this.countdownText.setVisibility(8);
            this.muteButton.setVisibility(8);
            this.bottomBar.setVisibility(8);
            this.coverLayout.setVisibility(0);
        }
    }

    @Override // android.app.Activity
    public void finish() {
        if (this.interactionListener != null) {
            try {
                this.interactionListener.onAdClose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.finish();
        this.resumeTimestamp = 0;
    }

    @Override // android.app.Activity
    public void onResume() {
        // Locks the screen to portrait before the superclass resumes.
        setRequestedOrientation(1);
        super.onResume();
        // Playback is touched only while the reward is pending and no skip dialog is open. In
        // state 4 both the video and the timer resume. In other states the timer resumes only if
        // it has ever started, and start is attempted on the video.
        if (!this.rewarded && !this.jumping) {
            if (this.videoView.getCurrentState() == 4) {
                try {
                    this.videoView.resume();
                } catch (Exception ignored) {
                }
                CountDownHelper countDownHelper = this.countDownHelper;
                if (countDownHelper != null) {
                    countDownHelper.resume();
                }
            } else {
                CountDownHelper countDownHelper2 = this.countDownHelper;
                if (countDownHelper2 != null && this.timerResumable) {
                    countDownHelper2.resume();
                }
                try {
                    this.videoView.start();
                } catch (Exception ignored) {
                }
            }
        }
        AdInfo ad = this.ad;
        int adType = ad.adType;
        String packageName = ad.content.app.packageName;
        // Looks for a downloaded APK at ad_cache/<package>.apk under the external cache directory.
        // For a package named pkg.name this is ad_cache/pkg.name.apk. Note that this is the
        // external cache, unlike the video cache used in onCreate.
        File adCacheFile = new File(new File(getBaseContext().getExternalCacheDir(), "ad_cache"), packageName + ".apk");
        // Only adType 5 refreshes its buttons on return: an installed package shows launch, and
        // otherwise a cached APK marks the download finished and shows install. With neither, the
        // buttons keep their text.
        if (adType == 5) {
            if (ApkUtil.isInstalled(this, packageName)) {
                DownloadProgressButton downloadProgressButton = this.bottomBarAction;
                if (downloadProgressButton != null) {
                    downloadProgressButton.setCurrentText(getResources().getString(R.string.ad_interaction_launch));
                }
                DownloadProgressButton downloadProgressButton2 = this.coverAction;
                if (downloadProgressButton2 != null) {
                    downloadProgressButton2.setCurrentText(getResources().getString(R.string.ad_notification_launch));
                }
            } else if (adCacheFile.exists()) {
                this.downloadStatus = 2;
                DownloadProgressButton downloadProgressButton3 = this.bottomBarAction;
                if (downloadProgressButton3 != null) {
                    downloadProgressButton3.setCurrentText(getResources().getString(R.string.ad_interaction_install));
                }
                DownloadProgressButton downloadProgressButton4 = this.coverAction;
                if (downloadProgressButton4 != null) {
                    downloadProgressButton4.setCurrentText(getResources().getString(R.string.ad_notification_install));
                }
            }
        }
        long j = this.resumeTimestamp;
        // Tracks the time spent away since the last onPause with the second argument 1. The first
        // resume has no mark and records nothing.
        if (j != 0) {
            AdTracker.trackStayTime(0, 1, System.currentTimeMillis() - this.resumeTimestamp);
        }
        this.resumeTimestamp = System.currentTimeMillis();
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
        // Mirrors onResume. A video in state 3 is paused, any other state is suspended, and the
        // timer is paused in both cases.
        if (!this.rewarded && !this.jumping) {
            if (this.videoView.getCurrentState() == 3) {
                try {
                    this.videoView.pause();
                } catch (Exception ignored) {
                }
                CountDownHelper countDownHelper = this.countDownHelper;
                if (countDownHelper != null) {
                    countDownHelper.pause();
                }
            } else {
                try {
                    this.videoView.suspend();
                } catch (Exception ignored) {
                }
                CountDownHelper countDownHelper2 = this.countDownHelper;
                if (countDownHelper2 != null) {
                    countDownHelper2.pause();
                }
            }
        }
        long j = this.resumeTimestamp;
        // Tracks the time on screen since the last onResume with the second argument 0, then
        // restarts the mark for the next onResume.
        if (j != 0) {
            AdTracker.trackStayTime(0, 0, System.currentTimeMillis() - this.resumeTimestamp);
        }
        this.resumeTimestamp = System.currentTimeMillis();
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        // Pending handler work is cleared first, so neither the timeout message 201 nor a wobble
        // restart reaches a destroyed activity. The timer is cancelled, playback stopped, the
        // animation cleared and references dropped. Any player callback still arriving is screened
        // by isActivityDead.
        this.handler.removeCallbacksAndMessages(null);
        CountDownHelper countDownHelper = this.countDownHelper;
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
        UniversalVideoView universalVideoView = this.videoView;
        if (universalVideoView != null) {
            universalVideoView.stopPlayback();
        }
        DownloadProgressButton downloadProgressButton = this.coverAction;
        if (downloadProgressButton != null) {
            downloadProgressButton.clearAnimation();
        }
        this.countDownHelper = null;
        this.videoView = null;
        this.ad = null;
        this.coverLayout = null;
        this.interactionListener = null;
        this.downloadListener = null;
    }

    @Override // com.pelridex.sdk.ad.utils.WeakHandler.HandlerCallback
    public final void handleMessage(Message msg) {
        // 201 is the load timeout. It reports error 60012 with a fixed message, shows the timeout
        // toast and finishes. 2012 restarts the wobble, but only once the cover and its animation
        // exist.
        if (msg.what == 201) {
            AdTracker.trackError(this.ad, 60012, "\u89c6\u9891\u52a0\u8f7d\u8d85\u65f6");
            Toast.makeText(this, getString(R.string.ad_video_timeout), 1).show();
            finish();
        } else if (msg.what == 2012 && this.coverAction != null && this.wobbleAnimation != null) {
            this.coverAction.startAnimation(this.wobbleAnimation);
        }
    }
}
