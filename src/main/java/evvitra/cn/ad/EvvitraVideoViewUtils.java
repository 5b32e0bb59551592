/*
 * Loads one rewarded-video ad for an ad slot and hands playback to VideoViewActivity.
 * initEvvitraMulVideoView first asks EvvitraMultUtils whether to go on, then requests ad data. A
 * video response is downloaded, written to disk under a fresh name, and marked cached with a
 * timestamp, while each failure path goes to getRequestFailedToNextAD with a code. isReady treats
 * the cache as valid for 15 minutes, and onShow starts the activity only when isReady holds and
 * the file exists. The listener, ad data, file name and cache flags are instance state shared by
 * these asynchronous callbacks, so the request and download must finish before onShow does
 * anything.
 */
package evvitra.cn.ad;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.io.File;
import java.util.List;
import java.util.Random;

import okhttp3.ResponseBody;

import evvitra.cn.base.mananger.EvvitraVideoBaseManager;
import evvitra.cn.base.network.util.DownloadCallBack;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.FileUtil;
import evvitra.cn.base.utils.NetworkUtil;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.javabean.BaseData;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

/**
 * desc :   激励视频管理类，用于处理激励视频广告，包括视频广告的初始化、缓存、播放等逻辑。
 */
public class EvvitraVideoViewUtils extends EvvitraVideoBaseManager {
    private final String className = EvvitraVideoViewUtils.class.getName();
    private Activity activity;
    private boolean testMode = false;
    private EvvitraRewardViewListener rewardListener;
    private VideoRewardDialog videoDialog;
    private BaseData adData;
    /**
     * Passed to every listener and fallback call; built in the constructor from the slot id.
     */
    private String videoKey;
    /**
     * Set only in writeFinish after a successful disk write, and reset to false when a new load
     * starts.
     */
    private boolean videoCached;
    /**
     * Time of the successful write in milliseconds; isReady measures the 15-minute window from it.
     */
    private long cacheTime;
    private MulAdData.DataBean slotData;
    private int orientation;
    /**
     * Base name of the downloaded file without ".mp4"; null until a download succeeds, which
     * onShow checks.
     */
    private String videoName;
    private int scaleType;
    private String slotId;

    /**
     * 构造函数，初始化激励视频广告的相关参数。
     *
     * @param activity        活动页面
     * @param testMode        请求广告时传入的标志
     * @param slotData        广告位数据
     * @param orientation     广告的显示方向
     * @param videoScalingType 视频的缩放模式
     */
    public EvvitraVideoViewUtils(Activity activity, boolean testMode, MulAdData.DataBean slotData, int orientation, int videoScalingType) {
        this.activity = activity;
        this.testMode = testMode;
        this.slotData = slotData;
        this.orientation = orientation;
        this.scaleType = videoScalingType;
        // With null slotData, slotId stays null.
        if (slotData != null) {
            this.slotId = slotData.getSlotid();
        }
        // Slot id "123" gives "V_123"; a null slot id gives "V_null" by string concatenation.
        this.videoKey = "V_" + this.slotId;
    }

    /**
     * 初始化激励视频广告视图
     *
     * @param type                未使用
     * @param categoryId          未使用
     * @param videoRewardListener 激励视频监听器
     */
    @Override
    public void initEvvitraMulVideoView(int type, int categoryId, EvvitraRewardViewListener videoRewardListener) {
        this.rewardListener = videoRewardListener;
        //判断是否准备好
        if (EvvitraMultUtils.isVideoNotReady(slotData, this.activity, videoKey, videoRewardListener)) {
            return;
        }

        // Clearing both flags makes isReady return false until the new download has been written.
        videoCached = false;
        cacheTime = 0;
        // onPause and onResume forward to this dialog; it is rebuilt on each load.
        videoDialog = new VideoRewardDialog(this.activity, R.style.dialog_style, this.orientation);
        // 请求广告数据
        EvvitraHttpUtil.getAdData(this.activity, this.testMode, slotId, 14, BaseData.class, new EvvitraNetCallBack<BaseData>() {
            @Override
            public void onSuccess(BaseData data) {
                if (data != null) {
                    int status = data.getStatus();
                    // 检查广告请求状态
                    if (status == 0 || status == 101) {
                        //判断activity是否不为空
                        if (activity != null) {
                            // adData is set before the video check, so it holds this response even
                            // on the no-ad branch; isReady still needs videoCached.
                            adData = data;
                            // 判断广告类型是否为视频
                            if (2 == data.getVtype() && adData.getVideo() != null && !TextUtils.isEmpty(adData.getVideo().getVurl())) {
                                // 下载视频
                                downloadVideo(adData.getVideo().getVurl());
                            } else {
                                getRequestFailedToNextAD(videoKey, 102, "暂无广告");
                            }
                        }
                    } else if (status == 102) {
                        // 暂无广告
                        int code = data != null ? data.getStatus() : 102;
                        String msg = data != null ? ("" + data.getStatus()) : "暂无广告";
                        getRequestFailedToNextAD(videoKey, code, "" + msg);
                    } else {
                        // 其他状态，请求失败
                        int code = data != null ? data.getStatus() : 102;
                        String msg = data != null ? ("" + data.getStatus()) : "暂无广告";
                        getRequestFailedToNextAD(videoKey, code, "" + msg);
                    }
                } else {
                    // 资源未加载
                    int code = data != null ? data.getStatus() : 2;
                    String msg = data == null ? "资源未加载" : ("" + data.getStatus());
                    getRequestFailedToNextAD(videoKey, code, "" + msg);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // 广告请求失败处理
                getRequestFailedToNextAD(videoKey, errorCode, "" + errorMessage);
            }
        });
    }

    /**
     * 检查视频广告是否准备好
     *
     * @return 是否准备好
     */
    @Override
    public boolean isReady() {
        // 检查视频是否已缓存且在有效期内
        if (adData != null && videoCached) {
            // 1000 * 60 * 15 = 900,000 ms, which is 15 minutes.
            long expireTime = 1000 * 60 * 15;
            long currentTime = System.currentTimeMillis();
            // The comparison is strict, so at exactly 900,000 ms the video still counts as ready.
            if ((currentTime - cacheTime) > expireTime) {
                // Past expiry, the "evvitra" storage directory goes to delAllFile and false is
                // returned. videoCached stays true, so every later call past expiry repeats this.
                String p = FileUtil.getExternalStorageDirctory(activity, "evvitra");
                FileUtil.delAllFile(p);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 广告销毁时调用
     */
    @Override
    public void onDestroy() {
        // Later callbacks check rewardListener for null, so after this they send no notifications.
        if (rewardListener != null) {
            rewardListener = null;
        }
    }

    /**
     * 暂停视频
     */
    @Override
    public void onPause() {
        if (videoDialog != null) {
            videoDialog.pauseVideo();
        }
    }

    /**
     * 恢复视频
     */
    @Override
    public void onResume() {
        if (videoDialog != null) {
            videoDialog.resumeVideo();
        }
    }

    /**
     * 展示视频广告
     */
    @Override
    public void onShow() {
        // isReady deletes the cache directory once expired, so onShow after 15 minutes does
        // nothing.
        if (adData != null && isReady() && !TextUtils.isEmpty(videoName)) {
            // The path is the storage directory plus name plus ".mp4", matching where
            // writeResponseBodyToDisk is given videoName.
            String file = FileUtil.getExternalStorageDirctory(activity, "evvitra") + videoName.concat(".mp4");
            if (new File(file).exists()) {
                // The listener is set statically before the start, so the new activity reports to
                // the same listener.
                VideoViewActivity.setListener(rewardListener);//监听
                // Passes orientation, the whole ad data and the file name as extras;
                // FLAG_ACTIVITY_NEW_TASK is set on the intent.
                activity.startActivity(new Intent(activity, VideoViewActivity.class).putExtra("adOrientation", orientation).putExtra("data", adData).putExtra("videoName", videoName).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    /**
     * 下载视频广告的相关逻辑
     *
     * @param vUrl 视频的URL
     */

    private void downloadVideo(String vUrl) {
        EvvitraHttpUtil.donwload(vUrl, new DownloadCallBack() {
            @Override
            public void onFail() {
                // 视频下载失败处理
                if (rewardListener != null) {
                    // Both branches run only when a listener is present. With a network,
                    // play-failed code 7 goes straight to the listener; without one, the load
                    // falls back with code 0.
                    if (NetworkUtil.checkNetwork(activity)) {
                        rewardListener.onRewardVideoPlayFailed(videoKey, 7, "视频类广告请求缓存异常");
                    } else {
                        getRequestFailedToNextAD(videoKey, 0, "网络异常");
                    }
                }
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {
                // 设置视频名称并保存到本地
                videoName = buildUniqueName();
                FileUtil.writeResponseBodyToDisk(activity, responseBody, videoName, new FileUtil.WriteToSdcardCallBack() {
                    @Override
                    public void writeFinish(boolean success) {
                        // If adData was cleared meanwhile, the video is not marked cached.
                        if (adData == null) {
                            return;
                        }
                        if (success) {
                            // 文件下载完成，可以播放广告
                            videoCached = true;
                            // This starts the expiry window used by isReady.
                            cacheTime = System.currentTimeMillis();
                            if (rewardListener != null) {
                                rewardListener.onRewardVideoCached(videoKey);
                            }
                            // 提交追踪数据
                            submitTracking(adData.getVideo().getVm_d_succ(), null);
                        } else {
                            // 视频写入缓存失败
                            getRequestFailedToNextAD(videoKey, 8, "视频类广告写入缓存异常");
                        }
                    }
                });
            }
        });
    }

    /**
     * 提交追踪数据
     *
     * @param trackList 追踪数据列表
     * @param remark    播放秒数，用于替换链接中的占位符
     */
    private void submitTracking(List<String> trackList, String remark) {
        // A null or empty list sends nothing.
        if (trackList != null && trackList.size() > 0) {
            for (int i = 0; i < trackList.size(); i++) {
                String url = trackList.get(i);
                if (remark != null) {
                    // Both checks test the original string, but the second replaces within url, so
                    // one URL can have both placeholders filled. Remark "5" gives __PLAY_SEC__ 5
                    // and __PLAY_MSEC__ 5000.
                    if (trackList.get(i).contains("__PLAY_SEC__")) {
                        url = trackList.get(i).replaceAll("__PLAY_SEC__", remark);
                    }
                    if (trackList.get(i).contains("__PLAY_MSEC__")) {
                        // When the URL has __PLAY_MSEC__, remark must parse as an int, or
                        // Integer.parseInt throws NumberFormatException.
                        url = url.replaceAll("__PLAY_MSEC__", "" + (Integer.parseInt(remark) * 1000));
                    }
                }
                // 提交行为数据
                EvvitraHttpUtil.submitBehavior(url);
            }
        }
    }

    /**
     * 构建唯一名称
     *
     * @return 构建的唯一名称
     */
    private String buildUniqueName() {
        // The current milliseconds are followed by a random 0–9999 with no padding, so a random 42
        // appends "42" and a random 4200 appends "4200".
        return String.valueOf(System.currentTimeMillis()).concat(new Random().nextInt(10000) + "");
    }
}
