/* Stand-in for the evvitra ad SDK class DownloadCallBack (not served by any registry): members the project calls only. */
package evvitra.cn.base.network.util;

import okhttp3.ResponseBody;

public interface DownloadCallBack {
    void onSuccess(ResponseBody body);

    void onFail();
}
