/* Stand-in for OkGo's PostRequest (renamed copy in the Fox SDK, not served by any registry): a form POST. */
package com.selbevia.midunovel.base.okgo.request;

import com.selbevia.midunovel.base.okgo.request.base.Request;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request buildRequest() {
        return new okhttp3.Request.Builder().url(url).post(formBody()).build();
    }
}
