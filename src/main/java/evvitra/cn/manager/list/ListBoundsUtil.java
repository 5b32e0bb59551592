package evvitra.cn.manager.list;

import java.util.List;

import evvitra.cn.inter.javabean.MulAdData;

/**
 * 描述:  广告列表索引边界检查工具类
 */
public final class ListBoundsUtil {

    /**
     * 广告列表索引是否越界
     *
     * @param adList 广告列表（可能为 null）
     * @param index  当前请求索引
     * @return true 表示列表为空或已请求完毕
     */
    public static boolean isExhausted(List<MulAdData.DataBean> adList, int index) {
        // A null or empty list counts as exhausted; with 3 ads, any index of 3 or more does too.
        return adList == null || adList.size() == 0 || index >= adList.size();
    }
}
