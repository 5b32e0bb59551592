/* Stand-in for the Fox SDK's FoxGsonUtil (not served by any registry): hands on to Gson. */
package com.selbevia.midunovel.view.video.utils;

import com.selbevia.midunovel.base.util.FoxBaseGsonUtil;

public class FoxGsonUtil {
    public static <T> T GsonToBean(String json, Class<T> cls) {
        return FoxBaseGsonUtil.GsonToBean(json, cls);
    }
}
