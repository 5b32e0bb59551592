/*
 * Receives the reply to the secondary-list request that BannerManager sends for a mammut entry,
 * and always hands control back to that manager's getAdData, whatever the outcome.
 */
package evvitra.cn.manager.banner;

import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.inter.javabean.MulAdData;

/**
 * 描述:  请求备用广告列表，结束后继续加载广告
 */
class BannerLoadCallback implements EvvitraNetCallBack {
    private final BannerManager bannerManager;

    public BannerLoadCallback(BannerManager bannerManager) {
        this.bannerManager = bannerManager;
    }

    @Override
    public void onSuccess(Object objT) {
        // 无响应时不切换到备用列表
        int status = -1;
        MulAdData responseBean = ((MulAdData) objT);
        if (responseBean != null) {
            status = responseBean.getStatus();
        }
        // Status -1 marks a null reply; it and every nonzero status fall to default, which leaves
        // the manager in its current mode, so loading goes on with the next primary entry.
        switch (status) {
            case 0:
                bannerManager.setSecondaryAds(responseBean.getData());
                bannerManager.enableSecondaryMode();
                break;
            default:
                break;
        }
        // 继续加载广告
        bannerManager.getAdData();
    }

    @Override
    public void onFail(int code, String message) {
        // 请求失败，调用广告加载
        bannerManager.getAdData();
    }
}
