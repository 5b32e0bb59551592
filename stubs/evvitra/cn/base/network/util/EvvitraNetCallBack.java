/* Stand-in for the evvitra ad SDK class EvvitraNetCallBack (not served by any registry): members the project calls only. */
package evvitra.cn.base.network.util;

public interface EvvitraNetCallBack<T> {
    void onSuccess(T data);

    void onFail(int code, String msg);
}
