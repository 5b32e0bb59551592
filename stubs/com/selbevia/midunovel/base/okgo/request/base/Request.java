/* Stand-in for OkGo's Request (renamed copy in the Fox SDK, not served by any registry): form parameters, async execute through OkHttp, callbacks on the main thread. */
package com.selbevia.midunovel.base.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.selbevia.midunovel.base.okgo.OkGo;
import com.selbevia.midunovel.base.okgo.callback.Callback;
import com.selbevia.midunovel.base.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, Object value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    protected abstract okhttp3.Request buildRequest();

    protected FormBody formBody() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        return body.build();
    }

    @SuppressWarnings("unchecked")
    public void execute(Callback<?> callback) {
        final Callback<Object> cb = (Callback<Object>) callback;
        okhttp3.Request request;
        try {
            request = buildRequest();
        } catch (final IllegalArgumentException e) {
            MAIN.post(() -> cb.onError(new Response<>(null, e)));
            return;
        }
        OkGo.getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> cb.onError(new Response<>(null, e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    final boolean ok = response.isSuccessful();
                    final Object body = cb.convertResponse(response);
                    MAIN.post(() -> {
                        if (ok) {
                            cb.onSuccess(new Response<>(body, null));
                        } else {
                            cb.onError(new Response<>(body, new IOException("HTTP " + response.code())));
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(() -> cb.onError(new Response<>(null, e)));
                } finally {
                    response.close();
                }
            }
        });
    }
}
