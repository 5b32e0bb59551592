/*
 * Loads a content unit by walking a server-supplied list of ad entries until one yields a view
 * manager. getContentView resets the cursors and the secondary list, destroys any earlier wrapper
 * and requests the list with type 17; status 0 stores primaryAds and calls getAdData. getAdData
 * builds a wrapper for the entry at the current index and calls its loadBaseContent with this
 * manager and the listener. A mammut entry instead fetches a secondary list through
 * ContentLoadCallback, which switches modes and calls getAdData again. isLastRequest decides when
 * both lists are spent and may switch back to primary mode.
 */
package evvitra.cn.manager.content;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.RequestListenerUtil;
import evvitra.cn.inter.EvvitraMultiManager;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.ks.EvvitraKsViewUtils;
import evvitra.cn.manager.list.ListBoundsUtil;

/**
 * 描述:  内容联盟开发版本管理
 */
public class ContentOpenManager extends EvvitraMultiManager {
    private final static String logTag = "ContentOpenManager";

    // 单例实例 - 仍然需要 static
    private static ContentOpenManager instance;
    /**
     * 初始化内容联盟
     */
    public static synchronized ContentOpenManager initContent() {
        instance = new ContentOpenManager();
        return instance;
    }

    /** 主机广告列表 */
    private List<MulAdData.DataBean> primaryAds;
    /** 备份广告列表 */
    private List<MulAdData.DataBean> secondaryAds;

    /** 当前正在使用的广告列表索引，初始使用主机广告 */
    private int primaryIndex = 0;
    /**
     * Index of the next secondary entry; getContentView and the fallback in isLastRequest both
     * reset it to 0.
     */
    private int secondaryIndex = 0;
    //当前是否使用备用列表
    private boolean useSecondary = false;
    private Activity activity;
    private EvvitraBaseViewManager viewManager;
    /**
     * Holds the result of checkRule, not the caller's id; getAdData rejects it with code 10 when
     * it is empty.
     */
    private String adSpaceId;
    private EvvitraContentViewListener listener;

    /** 设置备用广告列表 */
    void setSecondaryAds(List<MulAdData.DataBean> secondaryAds) {
        // ContentLoadCallback calls this only on status 0, and getContentView clears the list
        // before each new request.
        this.secondaryAds = secondaryAds;
    }

    /** 切换到备用广告列表 */
    void enableSecondaryMode() {
        useSecondary = true;
    }

    /**
     * 获取内容联盟
     */
    public ContentOpenManager getContentView(Activity activity, String adSpaceId, EvvitraContentViewListener viewListener) {
        primaryIndex = 0;
        secondaryIndex = 0;
        useSecondary = false;
        // The secondary list is dropped as well, so a new request reaches secondary entries only
        // after its own mammut entry fetches them.
        secondaryAds = null;
        this.activity = activity;
        // checkRule runs with type MA and 17; an empty result triggers failure code 10, reported
        // with the caller's original id.
        String checkSlotId = EvvitraBaseADManager.getInstance().checkRule(adSpaceId, EvvitraBaseADManager.HttpMethodType.MA, 17);
        this.adSpaceId = checkSlotId;
        listener = viewListener;

        // A live view manager from an earlier request is destroyed before a new request starts.
        if (viewManager != null) {
            viewManager.onDestroy();
            viewManager = null;
        }
        if (TextUtils.isEmpty(checkSlotId)) {
            if (listener != null) {
                listener.onContentRequestFailed(adSpaceId, 10, "广告位ID无效");
            }
        } else {
            // This request passes false with the app-wide app id; the secondary request in
            // getAdData passes true with the entry's own ids, and both use type 17.
            EvvitraHttpUtil.loadMulAd(activity, false, this.adSpaceId, EvvitraBaseADManager.getInstance().getAppId(), 17, MulAdData.class, new EvvitraNetCallBack() {
                @Override
                public void onSuccess(Object objT) {
                    MulAdData responseBean = ((MulAdData) objT);
                    // A null reply reaches no listener.
                    if (responseBean != null) {
                        AppUtil.log(logTag, "onSuccess" + responseBean.getStatus());
                        switch (responseBean.getStatus()) {
                            case 0:
                                primaryAds = responseBean.getData();
                                getAdData();
                                break;
                            case 2:
                                // These branches notify viewListener, the parameter captured by
                                // the callback, rather than the listener field.
                                if (viewListener != null) {
                                    viewListener.onContentRequestFailed(ContentOpenManager.this.adSpaceId, 21, "参数检查不通过，或广告位不是SDK对接");
                                }
                                break;
                            case 1:
                                if (viewListener != null) {
                                    viewListener.onContentRequestFailed(ContentOpenManager.this.adSpaceId, 20, "没有配置发送列表");
                                }
                                break;
                            default:
                                // responseBean is non-null here, so the status becomes both code
                                // and message; for example, status 5 gives code 5 and message "5".
                                int errorCode = responseBean == null ? 102 : responseBean.getStatus();
                                String errorMsg = responseBean == null ? "暂无广告" : responseBean.getStatus() + "";
                                Log.e(logTag, "onSuccess errorCode" + errorCode + "++" + errorMsg);
                                RequestListenerUtil.setRequestListenerError(ContentOpenManager.this.adSpaceId, errorCode, errorMsg, viewListener);
                                break;
                        }
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    AppUtil.log(logTag, "onFail" + code + "++" + message);
                    RequestListenerUtil.setRequestListenerError(ContentOpenManager.this.adSpaceId, code, message, viewListener);
                }
            });
        }
        // Returns the static instance rather than this: that is the manager from the latest
        // initContent call, and it is null after onDestroy.
        return instance;
    }

    @Override
    public void getAdData() {
        // 获取广告数据
        if (activity == null) {
            if (listener != null) {
                listener.onContentRequestFailed(adSpaceId, 19, "Context is NUll,检查上下文对象");
            }
            return;
        }
        if (TextUtils.isEmpty(adSpaceId)) {
            if (listener != null) {
                listener.onContentRequestFailed(adSpaceId, 10, "广告位ID无效");
            }
            return;
        }

        // 根据是否使用备用列表确定当前广告和上一条广告（用于重试）
        MulAdData.DataBean currentAd;
        MulAdData.DataBean previousAd;

        // An empty or used-up secondary list falls back to the primary entries that remain; when
        // neither list has an entry left, the listener gets the final failure. In
        // secondary mode the previous ad is primary entry primaryIndex - 1, the mammut entry that
        // fetched this list.
        if (isLastRequest()) {
            RequestListenerUtil.setRequestListenerError(adSpaceId, 102, "暂无广告", listener);
            return;
        }
        if (useSecondary) {
            // previousAd is read from primaryAds below, so both lists must exist; otherwise this
            // returns without any callback.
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
            // Set only when building the wrapper throws, and only then does this method move on to
            // the next entry itself.
            boolean wrapperFailed = false;
            if (viewManager != null) {
                viewManager.onDestroy();
                viewManager = null;
            }

            // Primary entries match on sdkname and secondary entries on sdkid, so each case lists
            // both kinds of label.
            switch (useSecondary ? currentAd.getSdkid() : currentAd.getSdkname()) {
                case "ks":
                case "145":
                    try {
                        // Catching Throwable also covers linkage errors when the SDK is not
                        // packaged; viewManager then stays null and the next entry is tried.
                        viewManager = new EvvitraKsViewUtils(activity, useSecondary, currentAd, previousAd);
                    } catch (RuntimeException e) {
                        Log.e(logTag, "EvvitraKsViewUtils not find:" + e.toString());
                        wrapperFailed = true;
                    } catch (Throwable e) {
                        Log.e(logTag, "EvvitraKsViewUtils not find:" + e.toString());
                        wrapperFailed = true;
                    }
                    break;
                // Builds no wrapper: ContentLoadCallback resumes loading. The index step below has
                // already moved primaryIndex past this entry, so primaryIndex - 1 in getAdData
                // finds it again.
                case "mammut":
                    if (currentAd != null && !TextUtils.isEmpty(currentAd.getSlotid()) && !TextUtils.isEmpty(currentAd.getAppid())) {
                        String adSlotId = currentAd.getSlotid();
                        String appId = currentAd.getAppid();
                        EvvitraHttpUtil.loadMulAd(activity, true, adSlotId, appId, 17, MulAdData.class, new ContentLoadCallback(this));
                    } else {
                        // Missing ids stop loading with code 10, and no later entry is tried.
                        if (listener != null) {
                            listener.onContentRequestFailed(adSpaceId, 10, "广告位ID无效");
                        }
                    }
                    break;
                default:
                    // An unrecognised type reports code 102 and stops.
                    RequestListenerUtil.setRequestListenerError(adSpaceId, 102, "暂无广告Sdkid", listener);
                    break;
            }
            // 更新索引
            if (useSecondary) {
                // The index moves before the wrapper loads, so any later getAdData call picks the
                // following entry; for example, dispatching secondary entry 0 leaves
                // secondaryIndex at 1.
                secondaryIndex++;
            } else {
                primaryIndex++;
            }
            // 调用子 Manager
            if (viewManager != null) {
                // After this call getAdData does nothing further for this entry.
                viewManager.loadBaseContent(this, listener);
            } else if (wrapperFailed) {
                // Example: primary [A] whose wrapper throws. primaryIndex becomes 1, isLastRequest
                // in primary mode sees 1 >= 1, and the listener gets code 102.
                if (isLastRequest()) {
                    RequestListenerUtil.setRequestListenerError(adSpaceId, 102, "暂无广告", listener);
                } else {
                    getAdData();
                }
            }
        }
    }

    /**
     * Besides answering, this switches from secondary back to primary mode and resets
     * secondaryIndex when the secondary entries are spent but primary ones remain; getAdData calls
     * it before reading useSecondary.
     */
    @Override
    public boolean isLastRequest() {
        // A null or empty list, or an index at or past the size, counts as exhausted. In primary
        // mode only this value is returned, and the secondary state is ignored.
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
            // Example: primary size 2 with primaryIndex 1, and secondary size 1 with
            // secondaryIndex 1. The mode flips to primary, false is returned, and primary entry 1
            // is tried next.
            return false;
        }

        // 当前处于 primary 模式，只看 primary
        return primaryExhausted;
    }



    /**
     * 回收广告
     */
    public void onDestroy() {

        // 清理回调
        if (listener != null) {
            // The direct listener calls in this class each check for null, so they stop once it is
            // cleared.
            listener = null;
        }

        if (viewManager != null) {
            viewManager.onDestroy();
            viewManager = null;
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
            // Afterwards getContentView returns null until initContent runs again.
            instance = null;
        }
    }
}
