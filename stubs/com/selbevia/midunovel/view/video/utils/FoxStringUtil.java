/* Stand-in for the Fox SDK's FoxStringUtil (not served by any registry). */
package com.selbevia.midunovel.view.video.utils;

public class FoxStringUtil {
    /** Gives a loadable URL: protocol-relative "//host/..." becomes "https://host/..."; others are returned as they are. */
    public static String appandUrl(String url) {
        if (url != null && url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }
}
