/*
 * Receives the reply to the secondary-list request that ContentOpenManager sends for a mammut
 * entry, and on success, failure or an unusable reply always resumes with that manager's
 * getAdData.
 */
package evvitra.cn.manager.content;

import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.inter.javabean.MulAdData;

/**
 * 描述:  请求备用广告列表，结束后继续加载广告
 */
class ContentLoadCallback implements EvvitraNetCallBack {
    private final ContentOpenManager contentOpenManager;

    public ContentLoadCallback(ContentOpenManager contentOpenManager) {
        this.contentOpenManager = contentOpenManager;
    }

    @Override
    public void onSuccess(Object objT) {
        // 无响应时不切换到备用列表
        int status = -1;
        MulAdData responseBean = ((MulAdData) objT);
        if (responseBean != null) {
            status = responseBean.getStatus();
        }
        // Only status 0 installs the list and turns on secondary mode; with an empty list,
        // getAdData's isLastRequest check at once falls back to the remaining primary entries.
        switch (status) {
            case 0:
                contentOpenManager.setSecondaryAds(responseBean.getData());
                contentOpenManager.enableSecondaryMode();
                break;
            default:
                break;
        }
        // 继续加载广告
        contentOpenManager.getAdData();
    }

    @Override
    public void onFail(int code, String message) {
        // 请求失败，调用广告加载
        contentOpenManager.getAdData();
    }
}
