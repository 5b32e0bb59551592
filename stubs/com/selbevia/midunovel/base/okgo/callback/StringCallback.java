/* Stand-in for OkGo's StringCallback (renamed copy in the Fox SDK, not served by any registry). */
package com.selbevia.midunovel.base.okgo.callback;

import com.selbevia.midunovel.base.okgo.model.Response;

public abstract class StringCallback implements Callback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Exception {
        return response.body() == null ? null : response.body().string();
    }

    @Override
    public void onError(Response<String> response) {
    }
}
