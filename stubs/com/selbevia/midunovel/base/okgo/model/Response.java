/* Stand-in for OkGo's Response (renamed copy in the Fox SDK, not served by any registry). */
package com.selbevia.midunovel.base.okgo.model;

public class Response<T> {
    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
