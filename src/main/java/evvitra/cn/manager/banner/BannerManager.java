/*
 * Loads a banner by walking a server-supplied list of ad entries in order until one yields a view
 * manager. A show method resets the cursors and calls requestAdList, whose reply fills primaryAds
 * and starts getAdData; getAdData builds a wrapper for the entry at the current index and passes
 * it the container, this manager and the listener. A mammut entry instead fetches a secondary list
 * through BannerLoadCallback, which switches modes and calls getAdData again. isLastRequest
 * decides when both lists are spent and can switch back to primary mode. The container must be set
 * before a show call.
 */
package evvitra.cn.manager.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import jd.ads.splash.JdAdViewManager;

import java.util.List;

import evvitra.cn.ad.EvvitraViewUtils;
import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.RequestListenerUtil;
import evvitra.cn.gd.EvvitraGdtViewUtils;
import evvitra.cn.inter.EvvitraMultiManager;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.banner.EvvitraBaseView;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.manager.list.ListBoundsUtil;
import evvitra.cn.tt.EvvitraTtViewUtils;

/**
 * 描述: Banner广告管理器
 */
public class BannerManager extends EvvitraMultiManager {
    private final static String logTag = "BannerManager";
    // 单例实例 - 仍然需要 static
    private static BannerManager instance;

    /**
     * Each call builds a new manager and replaces the shared instance. The setters and show
     * methods return the manager they are called on.
     */
    public static synchronized BannerManager initBanner() {
        instance = new BannerManager();
        return instance;
    }

    /** 主机广告列表 */
    private List<MulAdData.DataBean> primaryAds;
    /** 备份广告列表 */
    private List<MulAdData.DataBean> secondaryAds;

    /** 当前正在使用的广告列表索引，初始使用主机广告 */
    private int primaryIndex = 0;
    /**
     * Index of the next entry to try in secondaryAds; like primaryIndex, it already points past an
     * entry once that entry has been dispatched.
     */
    private int secondaryIndex = 0;
    //当前是否使用备用列表
    private boolean useSecondary = false;
    /**
     * Set by each show call; getAdData fails with code 19 when it is null.
     */
    private Activity activity;
    private EvvitraBaseViewManager viewManager;
    private EvvitraBaseView bannerView;
    /**
     * Checked again in getAdData, where an empty value ends loading with code 10.
     */
    private String slotId;
    /**
     * Passed only to the EvvitraViewUtils wrapper.
     */
    private int adScalingModel;
    /**
     * Both stay 0 unless setImageAcceptedSize runs, and they go unchanged to the wrapper's
     * getBaseBannerView.
     */
    private int imageWidth, imageHeight;
    private EvvitraBannerViewListener listener;
    /**
     * Required: both show methods report failure instead of requesting when it is null, and
     * getAdData empties it before every attempt.
     */
    private ViewGroup bannerContainer;

    /** -- SETTER --
     *  设置广告缩放模式
     */
    public BannerManager setAdScalingModel(int adScalingModel) {
        this.adScalingModel = adScalingModel;
        return this;
    }

    /** -- SETTER --
     *  设置广告容器
     */
    public BannerManager setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
        return this;
    }

    /** -- SETTER --
     *  设置宽高
     */
    public BannerManager setImageAcceptedSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        return this;
    }

    /** 设置备用广告列表 */
    void setSecondaryAds(List<MulAdData.DataBean> secondaryAds) {
        // BannerLoadCallback calls this only on status 0; the list may be empty, in which case
        // isLastRequest sends loading back to the primary list.
        this.secondaryAds = secondaryAds;
    }

    /** 切换到备用广告列表 */
    void enableSecondaryMode() {
        // Show calls reset this flag, and isLastRequest clears it when the secondary list runs out
        // while primary entries remain.
        useSecondary = true;
    }

    /**
     * show Banner ad 通过广告位
     *
     * @param activity 上下文对象
     * @param slotId   广告位
     */
    public BannerManager showBannerScene(Activity activity, String slotId, EvvitraBannerViewListener bannerViewListener) {
        // Resetting the cursors lets the same manager be reused for another request.
        primaryIndex = 0;
        secondaryIndex = 0;
        useSecondary = false;
        this.activity = activity;
        this.listener = bannerViewListener;
        // From here on the id used is what checkRule returns for type MA and 0; if that is empty,
        // the failure callback still reports the caller's original slotId.
        String checkSlotId = EvvitraBaseADManager.getInstance().checkRule(slotId, EvvitraBaseADManager.HttpMethodType.MA, 0);
        this.slotId = checkSlotId;
        if (!TextUtils.isEmpty(checkSlotId) && bannerContainer != null) {
            requestAdList();
        } else {
            if (bannerViewListener != null) {
                bannerViewListener.onBannerRequestFailed(slotId, 10, "广告位ID无效");
            }
        }
        return this;
    }

    /**
     * show Banner ad
     *
     * @param activity 上下文对象
     * @param slotId   广告位
     */
    public BannerManager showBannerView(Activity activity, String slotId, EvvitraBannerViewListener bannerViewListener) {
        primaryIndex = 0;
        secondaryIndex = 0;
        useSecondary = false;
        this.activity = activity;
        this.listener = bannerViewListener;
        // Unlike showBannerScene, the id is used without checkRule, and a failure goes to
        // onBannerShowFailed rather than onBannerRequestFailed.
        this.slotId = slotId;
        if (!TextUtils.isEmpty(slotId) && bannerContainer != null) {
            requestAdList();
        } else {
            if (bannerViewListener != null) {
                bannerViewListener.onBannerShowFailed(slotId, 10, "广告位ID无效");
            }
        }
        return this;
    }

    /**
     * 请求数据
     */

    private void requestAdList() {
        // 请求前清除所有
        if (bannerView != null) {
            // The view reference is only dropped here; a live view manager is destroyed below.
            bannerView = null;
        }
        if (viewManager != null) {
            viewManager.onDestroy();
            viewManager = null;
        }

        // This request passes false, the app-wide app id and type 0; the secondary request in
        // getAdData passes true and the entry's own slot and app ids.
        EvvitraHttpUtil.loadMulAd(activity, false, slotId, EvvitraBaseADManager.getInstance().getAppId(), 0, MulAdData.class, new EvvitraNetCallBack() {
            @Override
            public void onSuccess(Object objT) {
                MulAdData responseBean = ((MulAdData) objT);
                // A null reply reaches no listener, so the caller gets no callback in that case.
                if (responseBean != null) {
                    switch (responseBean.getStatus()) {
                        case 0:
                            // getAdData starts from primaryIndex 0, which the show call set.
                            primaryAds = responseBean.getData();
                            getAdData();
                            break;
                        case 2:
                            if (listener != null) {
                                listener.onBannerRequestFailed(slotId, 21, "参数检查不通过，或广告位不是SDK对接");
                            }
                            break;
                        case 1:
                            if (listener != null) {
                                listener.onBannerRequestFailed(slotId, 20, "没有配置发送列表");
                            }
                            break;
                        default:
                            // responseBean is non-null here, so the status becomes the error code
                            // and its text the message; for example, status 5 reports code 5 with
                            // message "5".
                            int errorCode = responseBean == null ? 102 : responseBean.getStatus();
                            String errorMsg = responseBean == null ? "暂无广告" : responseBean.getStatus() + "";
                            RequestListenerUtil.setRequestListenerError(slotId, errorCode, errorMsg, listener);
                            break;
                    }
                }

            }

            @Override
            public void onFail(int code, String message) {
                // Transport failures pass the network code and message straight through.
                RequestListenerUtil.setRequestListenerError(slotId, code, message, listener);
            }
        });
    }

    @Override
    public void getAdData() {
        // 清空广告容器
        if (bannerContainer != null) {
            // Runs on every attempt, including retries and the call from BannerLoadCallback, so
            // each wrapper starts with an empty container.
            bannerContainer.removeAllViews();
        }
        // 获取广告数据
        if (activity == null) {
            if (listener != null) {
                listener.onBannerRequestFailed(slotId, 19, "Context is NUll,检查上下文对象");
            }
            return;
        }
        if (TextUtils.isEmpty(slotId)) {
            if (listener != null) {
                listener.onBannerRequestFailed(slotId, 10, "广告位ID无效");
            }
            return;
        }

        // 根据是否使用备用列表确定当前广告和上一条广告（用于重试）
        MulAdData.DataBean currentAd;
        MulAdData.DataBean previousAd;

        // An empty or used-up secondary list falls back to the primary entries that remain; when
        // neither list has an entry left, the listener gets the final failure. In
        // secondary mode the previous ad is primary entry primaryIndex - 1, the mammut entry whose
        // dispatch already advanced primaryIndex and fetched this list.
        if (isLastRequest()) {
            RequestListenerUtil.setRequestListenerError(slotId, 102, "暂无广告", listener);
            return;
        }
        if (useSecondary) {
            // primaryAds must exist because previousAd is read from it below; a missing or used-up
            // list here returns without any callback.
            if (primaryAds == null || secondaryAds == null || secondaryIndex >= secondaryAds.size()) {
                return;
            }
            currentAd = secondaryAds.get(secondaryIndex);
            // 备用列表时，上一条为主列表中已请求的广告
            previousAd = primaryAds.get(primaryIndex - 1);
        } else {
            if (primaryAds == null || primaryIndex >= primaryAds.size()) {
                return;
            }
            currentAd = primaryAds.get(primaryIndex);
            previousAd = null;
        }

        if (currentAd != null) {
            if (viewManager != null) {
                viewManager.onDestroy();
                viewManager = null;
            }

            boolean needsWrapper = true;
            // Primary entries are matched by sdkname and secondary entries by sdkid, which is why
            // each case lists both kinds of label.
            switch (useSecondary ? currentAd.getSdkid() : currentAd.getSdkname()) {
                case "vl":
                case "0":
                    // If building any wrapper throws, viewManager stays null while needsWrapper
                    // stays true, so the code below moves on to the next entry.
                    try {
                        viewManager = new EvvitraViewUtils(activity, useSecondary, currentAd, previousAd, adScalingModel);
                    } catch (RuntimeException e) {
                        Log.e(logTag, "EvvitraViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(logTag, "EvvitraViewUtils not find:" + e.toString());
                    }
                    break;
                case "gdt":
                case "baidu":
                case "40":
                    try {
                        viewManager = new EvvitraGdtViewUtils(activity, useSecondary, currentAd, previousAd);
                    } catch (RuntimeException e) {
                        Log.e(logTag, "EvvitraGdtViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(logTag, "EvvitraGdtViewUtils not find:" + e.toString());
                    }
                    break;
                case "csj":
                case "88":
                    try {
                        // This wrapper receives neither the mode flag nor the previous entry.
                        viewManager = new EvvitraTtViewUtils(activity, currentAd);
                    } catch (RuntimeException e) {
                        Log.e(logTag, "EvvitraTtViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(logTag, "EvvitraTtViewUtils not find:" + e.toString());
                    }
                    break;
                case "inmobi":
                case "jd":
                case "mintegral":
                case "191":
                    try {
                        viewManager = new JdAdViewManager(activity, useSecondary, currentAd, previousAd);
                    } catch (RuntimeException e) {
                        Log.e(logTag, "EvvitraTtViewUtils not find:" + e.toString());
                    } catch (Throwable e) {
                        Log.e(logTag, "EvvitraTtViewUtils not find:" + e.toString());
                    }
                    break;
                case "mammut":
                    // No wrapper is built here; loading resumes when BannerLoadCallback calls
                    // getAdData, and the index step below has already moved primaryIndex past this
                    // entry.
                    needsWrapper = false;
                    if (currentAd != null && !TextUtils.isEmpty(currentAd.getSlotid()) && !TextUtils.isEmpty(currentAd.getAppid())) {
                        String adSlotId = currentAd.getSlotid();
                        String appId = currentAd.getAppid();
                        EvvitraHttpUtil.loadMulAd(activity, true, adSlotId, appId, 0, MulAdData.class, new BannerLoadCallback(this));
                    } else {
                        // Missing ids end loading with code 10, and no later entry is tried.
                        if (listener != null) {
                            listener.onBannerRequestFailed(slotId, 10, "广告位ID无效");
                        }
                    }
                    break;
                default:
                    // An unknown type reports code 102 and stops without trying later entries.
                    needsWrapper = false;
                    RequestListenerUtil.setRequestListenerError(slotId, 102, "暂无广告Sdkid", listener);
                    break;
            }
            // 更新索引
            if (useSecondary) {
                // The index advances before the wrapper runs, so a later getAdData call picks the
                // following entry; for example, dispatching primary entry 0 leaves primaryIndex at
                // 1.
                secondaryIndex++;
            } else {
                primaryIndex++;
            }
            // 调用子 Manager
            if (viewManager != null) {
                // The wrapper receives this manager and the current listener along with the
                // container and requested size.
                viewManager.getBaseBannerView(bannerContainer, this, imageWidth, imageHeight, listener);
            } else if (needsWrapper) {
                // Example: primary [mammut, B] with one secondary entry X whose wrapper throws.
                // primaryIndex is 1 and secondaryIndex is 1, so isLastRequest sees the secondary
                // list spent, switches to primary and returns false, and the recursive call tries
                // B.
                if (isLastRequest()) {
                    RequestListenerUtil.setRequestListenerError(slotId, 102, "暂无广告", listener);
                } else {
                    getAdData();
                }
            }

        }
    }

    /**
     * Not a pure check: in secondary mode, with the secondary list spent but primary entries left,
     * it switches to primary mode and resets secondaryIndex, and getAdData depends on that before
     * it reads useSecondary.
     */
    @Override
    public boolean isLastRequest() {
        // A null or empty list, or an index at or past the size, counts as exhausted; for example,
        // size 3 with primaryIndex 3 is exhausted. In primary mode this value alone is returned.
        boolean primaryExhausted = ListBoundsUtil.isExhausted(primaryAds, primaryIndex);
        boolean secondaryExhausted = ListBoundsUtil.isExhausted(secondaryAds, secondaryIndex);

        // 当前处于 secondary 模式
        if (useSecondary) {
            // secondary 已请求完
            if (secondaryExhausted) {
                // primary 也已请求完，才是最终失败
                if (primaryExhausted) {
                    return true;
                }
                // primary 还有数据，回退到 primary
                useSecondary = false;
                secondaryIndex = 0;
            }
            // Secondary mode with entries left, or a mode just switched back, never counts as
            // final.
            return false;
        }

        // 当前处于 primary 模式，只看 primary
        return primaryExhausted;
    }



    /**
     * 回收广告
     */
    public void onDestroy() {
        // 清理广告视图
        if (bannerView != null) {
            bannerView.onDestroy();
            bannerView = null;
        }
        if (viewManager != null) {
            viewManager.onDestroy();
            viewManager = null;
        }

        // 清理回调
        if (listener != null) {
            // The direct listener calls in this class each check for null, so they are skipped
            // once it is cleared.
            listener = null;
        }

        // 清理广告列表
        if (primaryAds != null) {
            // clear empties the list object taken from the reply before the field is dropped.
            primaryAds.clear();
            primaryAds = null;
        }
        if (secondaryAds != null) {
            secondaryAds.clear();
            secondaryAds = null;
        }

        // 释放单例引用
        if (instance != null) {
            // After this initBanner must run again to set a new shared instance.
            instance = null;
        }
    }


}
