package com.ximalaya.ting.android.host.hybrid.provider.http.old;

import okhttp3.Request;

/**
 * Receives the outcome of a request sent for the page: the parsed body, or the status code and
 * message of a failure.
 */
interface RequestHandler<T> {
    void success(Request request, T response);

    void error(Request request, int statusCode, String result);
}
