/* Stand-in for the evvitra ad SDK class HttpCallBack (not served by any registry): members the project calls only. */
package evvitra.cn.base.network.util;

public interface HttpCallBack {
    void onSuccess(String body, String url);

    void onFail(int code, String msg, String url);
}
