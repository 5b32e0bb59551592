/* Stand-in for the Fox SDK's FoxCommonUtils (not served by any registry): opens the APK download popup (the copy's FoxBaseDownloadDialog). */
package com.selbevia.midunovel.view.video.utils;

import android.app.Activity;

import com.selbevia.midunovel.base.data.FoxBaseNewDownloadBean;
import com.selbevia.midunovel.base.util.FoxBaseDownloadDialog;
import com.selbevia.midunovel.base.util.xpopup.XPopup;
import com.selbevia.midunovel.view.video.bean.FoxResponseBean;

public class FoxCommonUtils {
    public static void dealCommonDowdload(Activity activity, String url, int scenes, String slotId, FoxResponseBean.DataBean data) {
        FoxBaseNewDownloadBean bean = new FoxBaseNewDownloadBean();
        bean.setUrl(url);
        bean.setSlotId(slotId);
        bean.setStyleControl(1);
        if (data != null) {
            bean.setSdkDsmLogRspBean(data.getSdkDsmLogRsp());
        }
        showDownload(activity, url, scenes, bean);
    }

    public static void showDownload(Activity activity, String url, int scenes, FoxBaseNewDownloadBean bean) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new XPopup.Builder(activity).dismissOnBackPressed(true).dismissOnTouchOutside(false)
                .asCustom(new FoxBaseDownloadDialog(activity, url, scenes, bean)).show();
    }
}
