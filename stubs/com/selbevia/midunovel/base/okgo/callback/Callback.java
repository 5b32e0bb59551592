/* Stand-in for OkGo's Callback (renamed copy in the Fox SDK, not served by any registry). */
package com.selbevia.midunovel.base.okgo.callback;

import com.selbevia.midunovel.base.okgo.model.Response;

public interface Callback<T> {
    T convertResponse(okhttp3.Response response) throws Exception;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
