/* Stand-in for OkGo (renamed copy in the Fox SDK, not served by any registry): members the SDK calls; hands the HTTP work to OkHttp. */
package com.selbevia.midunovel.base.okgo;

import com.selbevia.midunovel.base.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkGo {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
        }
        return client;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
