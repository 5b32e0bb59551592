/*
 * Receives calls from JavaScript running in an Android WebView and forwards each one to a
 * PageListener supplied at construction. Most entry points ignore their string argument; a few
 * parse it as JSON with Gson into an entity first. Several also record an analytics event through
 * EventCollector, either before or after notifying the listener. The coin-dialog path also writes
 * a point cost into static AppConfig fields, which shares that state with any code reading them.
 * The WebView invokes these methods on its own background thread rather than the main thread, so
 * listener callbacks start there too.
 */
package app.home.nav;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.dorletor.vlwalk.application.VlwalkApplication;
import com.dorletor.vlwalk.model.entity.AwardEntity;
import com.dorletor.vlwalk.model.entity.ShareWxEntity;
import com.dorletor.vlwalk.model.entity.ThreeMaoEntity;
import app.common.EventCollector;
import app.config.AppConfig;

public class JsBridge {

    /**
     * Callers must set a non-null listener before script calls any other method, since only the
     * reward-video methods check it for null. The field is public, so it can be replaced after
     * construction.
     */
    public PageListener listener;

    public JsBridge(PageListener listener) {
        this.listener = listener;
    }

    /**
     * The argument is never read; the call only notifies the listener.
     */
    @JavascriptInterface
    public void bind_phone(String share) {
        listener.onBindPhone();
    }

    /**
     * Same as bind_phone: the argument is ignored.
     */
    @JavascriptInterface
    public void bind_wx(String share) {
        listener.onBindWx();
    }

    /**
     * 获取更多
     */
    @JavascriptInterface
    public void js_getMore(String result) {
        listener.loadMoreRewards();
    }

    /**
     * 打开活动
     */
    @JavascriptInterface
    public void js_goAct(String result) {
        // Prefixing "" turns a null argument into the text "null", which Gson parses to a null
        // entity, so openActivity may receive null; malformed JSON makes Gson throw before the
        // listener is reached.
        ThreeMaoEntity.ActEntity data = new Gson().fromJson("" + result,
                ThreeMaoEntity.ActEntity.class);
        listener.openActivity(data);
    }

    /**
     * 激励广告
     */
    @JavascriptInterface
    public void js_open_BURewardedVideo(String result) {
        // 激励广告曝光
        EventCollector.getInstance(VlwalkApplication.getAppContext())
                .trackEvent("1003/1005/1006", "bbw_ad_jlsp", "" + System.currentTimeMillis(), null,
                        null, null, null, null, null, "show");
        // The exposure event is logged before this check, so it is recorded even when no listener
        // is set.
        if (null != listener) {
            listener.showRewardVideo();
        }
    }

    /**
     * 翻倍卡
     */
    @JavascriptInterface
    public void js_open_doubleCard(String result) {
        // The raw string is passed through unparsed; the listener decides its format.
        listener.onDoubleCardOpen(result);
    }

    /**
     * Parses the argument into an AwardEntity, opens the coin dialog with its fields, then stores
     * the point cost by event name.
     */
    @JavascriptInterface
    public void js_open_getCoinDialog(String resultStr) {
        AwardEntity result = new Gson().fromJson(
                "" + resultStr, AwardEntity.class);
        // getTimesNum() becomes text by concatenation, so 3 becomes "3". The dialog opens before
        // AppConfig is updated below, so code running synchronously inside showCoinDialog still
        // sees the previous point cost.
        listener.showCoinDialog(result.getAwardNum(), result.getAwardId(),
                result.isTimes(), result.getBalance(), result.getEventName(),
                result.getTimesNum() + "", result.getTodayIncome());
        //按事件类型（拉伸、喝水）存储弹窗参数
        if(result.getEventName() != null && result.getEventName().equals("stretch")) {
            // The null check comes before equals so that a missing event name does not throw. Any
            // name other than "stretch" or "drink" leaves both fields unchanged.
            AppConfig.stretchPointCost = result.getPointCost();
        } else if(result.getEventName() != null && result.getEventName().equals("drink")) {
            AppConfig.drinkPointCost = result.getPointCost();
        }
    }

    /**
     * 邀请页面
     */
    @JavascriptInterface
    public void js_open_inviteFriends(String result) {
        listener.openInviteFriends();

        // The raw argument becomes the first tracking value. Tracking runs after the listener
        // returns, so an exception in openInviteFriends skips it.
        EventCollector.getInstance(VlwalkApplication.getAppContext()).track(result, "bbw_yqhy", "" + System.currentTimeMillis(), null,
                null, null, null, null);
    }

    /**
     * 娱乐页面
     */
    @JavascriptInterface
    public void js_open_recreation(String result) {
        listener.openRecreation();
    }

    /**
     * 福利中心
     */
    @JavascriptInterface
    public void js_open_welfare(String result) {
        listener.openWelfare();
        // Only fixed values are logged; the argument is not read.
        EventCollector.getInstance(VlwalkApplication.getAppContext()).track("1002_1", "bbw_rmhd",
                "" + System.currentTimeMillis(), null, null, null, "exchange_rebate", null);
    }

    /**
     * 中奖页面
     */
    @JavascriptInterface
    public void js_open_winning(String result) {
        // Unlike the other page openers, this one records its event before notifying the listener.
        EventCollector.getInstance(VlwalkApplication.getAppContext()).track("1007",
                "bbw_yqhy", "" + System.currentTimeMillis(), null, null, null,
                null, null);
        listener.onWinningOpen();
    }

    /**
     * 提现页面
     */
    @JavascriptInterface
    public void js_open_withdrawal(String result) {
        listener.onWithdrawalOpen();
        // Logged after the listener call with fixed values; the argument is unused.
        EventCollector.getInstance(VlwalkApplication.getAppContext()).track("1001",
                "zbz_wf_tx", "" + System.currentTimeMillis(), null, null, null,
                null, null);
    }

    /**
     * 提现活动
     */
    @JavascriptInterface
    public void js_open_withdrawalEvent(String result) {
        listener.openWithdrawalEvent();

        EventCollector.getInstance(VlwalkApplication.getAppContext()).track("1003",
                "bbw_zzz_rhzq", "" + System.currentTimeMillis(), null, null, null,
                null, null);

    }

    /**
     * 激励广告
     */
    @JavascriptInterface
    public void js_read_BURewardedVideo(String result) {
        // Skips the call when no listener is set; the argument is not read.
        if (null != listener) {
            listener.playRewardVideo();
        }
    }

    /**
     * 页面标题
     */
    @JavascriptInterface
    public void js_set_pageTitle(String result) {

        // The raw string becomes the title unchanged, so a null argument reaches the listener as
        // null.
        listener.setPageTitle(result);
    }

    /**
     * 分享图片
     */
    @JavascriptInterface
    public void js_share_image(String result) {
        // Passed on as received; the listener handles the format.
        listener.onShareImage(result);
    }

    /**
     * 分享h5网页
     */
    @JavascriptInterface
    public void js_share_web(String result) {
        // Parsed first because both the tracking id and the share fields come from this entity.
        // Tracking runs before the listener is notified.
        ShareWxEntity data = new Gson().fromJson("" + result,
                ShareWxEntity.class);
        EventCollector.getInstance(VlwalkApplication.getAppContext()).track(
                data.getCollectId(), "bbw_yqhy", "" + System.currentTimeMillis(),
                null, null, null, null, null);
        listener.onShareWeb(data.getUrl(), data.getTitle(),
                data.getDescription());
    }

    /**
     * 登录微信
     */
    @JavascriptInterface
    public void login_wx(String result) {
        listener.onLoginWx();
    }

    /**
     * 激励广告
     */
    @JavascriptInterface
    public void js_read_BURewardedVideo() {
        // Overload without a parameter, so script can call it with or without a value; both forms
        // behave the same.
        if (null != listener) {
            listener.playRewardVideo();
        }
    }

    /**
     * Argument-free twin of the version above: the same exposure event is logged, then the guarded
     * listener call runs.
     */
    @JavascriptInterface
    public void js_open_BURewardedVideo() {
        // 激励广告曝光
        EventCollector.getInstance(VlwalkApplication.getAppContext()).trackEvent("1003/1005/1006", "bbw_ad_jlsp", "" + System.currentTimeMillis(), null,
                null, null, null, null, null, "show");
        if (null != listener) {
            listener.showRewardVideo();
        }
    }

    /**
     * Each JavaScript entry point above calls exactly one of these methods. showCoinDialog
     * receives the decoded AwardEntity fields and onShareWeb the decoded ShareWxEntity fields.
     */
    public interface PageListener {

        /**
         * 手机绑定
         */
        void onBindPhone();

        /**
         * 微信绑定
         */
        void onBindWx();

        /**
         * 获取更多
         */
        void loadMoreRewards();

        /**
         * 打开活动
         */
        void openActivity(ThreeMaoEntity.ActEntity data);

        /**
         * 激励广告
         */
        void showRewardVideo();

        /**
         * 播放激励广告
         */
        void playRewardVideo();


        /**
         * 翻倍卡
         */
        void onDoubleCardOpen(String data);

        /**
         * 显示金币弹出框
         */
        void showCoinDialog(int coin, String awardId, boolean isTimes, int balance, String eventName, String timesNum, int todayIncome);

        /**
         * 页面标题
         */
        void setPageTitle(String pageTitle);

        /**
         * 邀请页面
         */

        void openInviteFriends();

        /**
         * 娱乐页面
         */

        void openRecreation();

        /**
         * 福利中心
         */

        void openWelfare();

        /**
         * 中奖页面
         */

        void onWinningOpen();

        /**
         * 提现页面
         */
        void onWithdrawalOpen();

        /**
         * 提现活动
         */

        void openWithdrawalEvent();

        /**
         * 分享网页
         */
        void onShareWeb(String url, String title, String description);

        /**
         * 登录微信
         */
        void onLoginWx();

        /**
         * 分享图片
         */
        void onShareImage(String data);
    }
}
