/* Stand-in for the evvitra ad SDK class DownloadHelper (not served by any registry): members the project calls only. */
package evvitra.cn.ad.download;

import android.content.Context;

import evvitra.cn.base.utils.AppUtil;

/** App downloads from ads are not built in: the request is logged and dropped. */
public class DownloadHelper {
    public static void startDownload(Context context, DownloadInfo info) {
        AppUtil.log("DownloadHelper", "ad app download not available: " + (info == null ? null : info.getDownloadUrl()));
    }
}
