package com.ximalaya.ting.android.im.base.http.base;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads an http response's body as text.
 */
public class BaseResponse {
    private final Response response;

    public BaseResponse(Response response) {
        this.response = response;
    }

    /**
     * The body as a string, or null when the response has none. The body can be read only once.
     */
    public String getResponseBodyToString() throws IOException {
        ResponseBody body = response.body();
        return body != null ? body.string() : null;
    }
}
