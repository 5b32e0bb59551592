/*
 * Runs a full-screen dialog that plays a cached reward video through AdVideoView. It turns player
 * events into listener callbacks and tracking requests. onCreate makes the window match its parent
 * and may change the host activity's orientation. pauseVideo and resumeVideo always record the
 * paused flag but act on the player only while playState equals statePlaying, and resumeVideo
 * builds the player when none exists yet. The videoListener callbacks read tracking lists from
 * adData's video, so they need adData set. Closing mid-play goes through a confirmation
 * AlertDialog that reports the interrupt position.
 */
package evvitra.cn.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.List;

import evvitra.cn.ad.view.video.AdVideoListener;
import evvitra.cn.ad.view.video.AdVideoView;
import evvitra.cn.ad.view.webview.EvviTraWebViewActivity;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.utils.FileUtil;
import evvitra.cn.inter.javabean.BaseData;
import evvitra.cn.inter.javabean.MonitorEvent;
import evvitra.cn.inter.javabean.VideoAdData;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

public class VideoRewardDialog extends Dialog {

    private MonitorEvent monitor = new MonitorEvent();
    private Activity activity;
    private AdVideoView videoView;
    private EvvitraRewardViewListener rewardListener;
    private int orientation;
    private String videoName;
    private BaseData adData;
    private final int stateIdle = 1048849;
    private final int statePlaying = 1048850;
    private int scaleType;
    /**
     * Compared against statePlaying in pauseVideo and resumeVideo to decide whether the player is
     * touched.
     */
    private int playState;
    /**
     * Passed to setViewState when the player is built, so a player built later sees the current
     * flag.
     */
    private boolean paused = false;
    /**
     * Stored by onVideoClose and later sent as the remark for interrupt tracking.
     */
    private int closePosition;

    public VideoRewardDialog(Activity context, int theme,int adOrientation) {
        super(context, theme);
        this.activity = context;
        this.orientation = adOrientation;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 记录触摸事件
        monitor.onTouch(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Width and height both set to MATCH_PARENT make the dialog window fill the screen.
        wl.width = (WindowManager.LayoutParams.MATCH_PARENT);
        wl.height = (WindowManager.LayoutParams.MATCH_PARENT);
        window.setAttributes(wl);
        initOrientation(orientation);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下返回键无效
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化方向
     */
    private void initOrientation(int orientation) {
        int config = activity.getResources().getConfiguration().orientation;
        // Orientation 0 in portrait requests landscape, and nonzero in landscape requests
        // portrait; otherwise nothing changes. For example, landscape with orientation 0 is left
        // as it is.
        if (config == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            if (orientation == 0) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {//横屏
            if (orientation != 0) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        Log.e("initOrientation: ", "------------");
    }


    private String getTagId(BaseData adData) {
        if (adData == null) {
            // Returning "" keeps the listener calls from receiving null when adData is null.
            return "";
        }
        return adData.getTagid();
    }

    /**
     * This needs adData with a video and a non-null videoName. The path is built the same way
     * EvvitraVideoViewUtils writes it: directory + name + ".mp4".
     */
    private void initVideoView() {
        RelativeLayout layout = new RelativeLayout(activity);
        videoView = new AdVideoView(activity);
        videoView.setAdVideoListener(videoListener);
        videoView.setAdType(12292);
        videoView.setViewState(paused);
        // A keep of 0 leaves the player without a forced time.
        if (adData.getVideo().getKeep() != 0) {
            videoView.setForceTime(adData.getVideo().getKeep());
        }
        videoView.setVideoScalingModel(scaleType);
        videoView.setDataSource(FileUtil.getExternalStorageDirctory(activity, "evvitra") + videoName.concat(".mp4"));
        layout.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(layout);
    }


    public void pauseVideo() {
        paused = true;
        // paused is set even when not playing, so a player built later still gets it.
        if (playState == statePlaying) {
            if (videoView != null) {
                videoView.onPause();
            }
        }
    }

    public void resumeVideo() {
        paused = false;
        if (playState == statePlaying) {
            if (videoView != null) {
                videoView.onResume();
            } else {
                // When playing with no player yet, the player is built here, which needs adData
                // and videoName.
                initVideoView();
            }
        }
    }

    private void showExitDialog() {
        // The positive button reports the close, sends interrupt tracking and dismisses. The
        // negative button closes only the alert.
        new AlertDialog.Builder(activity).setTitle("关闭视频？").setMessage("您将会失去奖励").setPositiveButton("关闭视频", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (rewardListener != null) {
                    //播放中途退出
                    rewardListener.onRewardVideoClosed(getTagId(adData));
                }
                //中断播放通知
                submitTracking(adData.getVideo().getVm_p_interrupt(), closePosition + "");
                //关闭
                dismiss();
                dialog.dismiss();
                dismiss();
            }
        }).setNegativeButton("继续播放视频", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                //继续播放
                dialog.dismiss();
            }
        }).create().show();
    }

    private AdVideoListener videoListener = new AdVideoListener() {
        @Override
        public void onVideoStart(int position) {
            if (rewardListener != null) {
                //开始播放
                rewardListener.onRewardVideoPlayStart(getTagId(adData));
            }
            //开始播放通知
            submitTracking(adData.getVideo().getVm_p_start(), position + "");
            //提交曝光跟踪
            submitTracking(adData.getImp_tracking(), "");
        }

        @Override
        public void onVideoClose(int position) {
            // The position is saved before the alert opens, because the button handler runs later
            // and reads it.
            closePosition = position;
            showExitDialog();
        }

        @Override
        public void onVideoComplete(int position) {
            if (rewardListener != null) {
                // Finish is reported before verify, and both get the same tag id.
                rewardListener.onRewardVideoFinish(getTagId(adData));
            }
            if (rewardListener != null) {
                rewardListener.onRewardVideoVerify(getTagId(adData));
            }
            //结尾页广告数据
            if (adData.getVideo().getEndpage_html() != null) {
                activity.startActivity(new Intent(activity, EvviTraWebViewActivity.class).putExtra("adOrientation", orientation).putExtra("html", adData.getVideo().getEndpage_html()));
            }
            //单条视频播放完毕后调用汇报服务
            submitTracking(adData.getVideo().getVm_p_succ(), position + "");
            dismiss();
        }

        @Override
        public void onVideoClick(int position) {
            //视频点击
            if (rewardListener != null) {
                rewardListener.onRewardVideoClicked(getTagId(adData));
            }
            //客户端跳转到此地址并打开
            if (adData.getLdp() != null) {
                // The click callback is sent first, then the landing page opens when ldp is
                // non-null.
                activity.startActivity(new Intent(activity, EvviTraWebViewActivity.class).putExtra("ldp", adData.getLdp()));
            }
            if (adData.getClk_tracking() != null && adData.getClk_tracking().size() > 0) {
                for (int i = 0; i < adData.getClk_tracking().size(); i++) {
                    //上报服务
                    EvvitraHttpUtil.submitBehavior(monitor.transform((String) adData.getClk_tracking().get(i)));
                }
            }
        }

        @Override
        public void onVideoProgress(int Second) {
            //视频播放上报
            if (adData.getVideo().getVm_p_tracking() != null && adData.getVideo().getVm_p_tracking().size() > 0) {
                for (int i = 0; i < adData.getVideo().getVm_p_tracking().size(); i++) {
                    int p_sec = ((VideoAdData.P_trackingData) adData.getVideo().getVm_p_tracking().get(i)).getPlay_sec();
                    // Each entry whose play_sec equals Second sends all of its URLs unchanged. An
                    // entry with play_sec 5 fires whenever progress reports 5, once per such call.
                    if (Second == ((VideoAdData.P_trackingData) adData.getVideo().getVm_p_tracking().get(i)).getPlay_sec()) {
                        if (((VideoAdData.P_trackingData) adData.getVideo().getVm_p_tracking().get(i)).getList() != null && ((VideoAdData.P_trackingData) adData.getVideo().getVm_p_tracking().get(i)).getList().size() > 0) {
                            for (int n = 0; n < ((VideoAdData.P_trackingData) adData.getVideo().getVm_p_tracking().get(i)).getList().size(); n++) {
                                EvvitraHttpUtil.submitBehavior((String) ((VideoAdData.P_trackingData) adData.getVideo().getVm_p_tracking().get(i)).getList().get(n));
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onVideoError(int i, String msg) {
            //汇报视频异常停止
            submitTracking(adData.getVideo().getVm_p_fail(), null);
            if (rewardListener != null) {
                rewardListener.onRewardVideoPlayFailed(getTagId(adData), 9, "视频类广告播放异常");
            }
            dismiss();
        }

        @Override
        public void onUnmute() {
            //视频非静音播放上报
            submitTracking(adData.getVideo().getVm_p_unmute(), null);
        }

        @Override
        public void onMute() {
            //视频静音播放上报
            submitTracking(adData.getVideo().getVm_p_mute(), null);
        }
    };

    private void submitTracking(List<String> list, String remark) {
        // Same placeholder rules as in EvvitraVideoViewUtils. A remark of "3" gives __PLAY_SEC__ 3
        // and __PLAY_MSEC__ 3000.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String url = list.get(i);
                if (remark != null) {
                    if (list.get(i).contains("__PLAY_SEC__")) {
                        url = list.get(i).replaceAll("__PLAY_SEC__", remark);
                    }
                    if (list.get(i).contains("__PLAY_MSEC__")) {
                        // A remark that is not numeric makes Integer.parseInt throw here whenever
                        // a URL contains __PLAY_MSEC__.
                        url = url.replaceAll("__PLAY_MSEC__", "" + (Integer.parseInt(remark) * 1000));
                    }
                }
                EvvitraHttpUtil.submitBehavior(url);
            }
        }
    }
}
