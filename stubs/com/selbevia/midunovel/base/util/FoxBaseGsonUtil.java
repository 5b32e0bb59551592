/* Stand-in for the Fox SDK's FoxBaseGsonUtil (not served by any registry): hands on to Gson. */
package com.selbevia.midunovel.base.util;

import com.google.gson.Gson;

public class FoxBaseGsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
