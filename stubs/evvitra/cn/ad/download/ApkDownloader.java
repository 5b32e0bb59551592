/* Stand-in for the evvitra ad SDK class ApkDownloader (not served by any registry): members the project calls only. */
package evvitra.cn.ad.download;

import android.content.Context;

import evvitra.cn.base.utils.AppUtil;

/** App downloads from ads are not built in: the request is logged and dropped. */
public class ApkDownloader {
    public static void download(Context context, DownloadParams params, DownloadStatusListener listener) {
        AppUtil.log("ApkDownloader", "ad app download not available: " + (params == null ? null : params.getUrl()));
    }
}
