package com.ximalaya.ting.android.opensdk.httputil;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An http answer: its status code and its body as text (read once).
 */
public class BaseResponse {

    private final Response mResponse;
    private String mBody;

    public BaseResponse(Response response) {
        mResponse = response;
    }

    public int getStatusCode() {
        return mResponse != null ? mResponse.code() : -1;
    }

    public Response getResponse() {
        return mResponse;
    }

    /**
     * The body as text; an answer that is not 2xx is an error with its code.
     */
    public String getResponseBodyToString() throws IOException, XimalayaException {
        if (mBody != null) {
            return mBody;
        }
        if (mResponse == null) {
            throw new XimalayaException(XimalayaException.NETWORK_ERROR, "no response");
        }
        ResponseBody body = mResponse.body();
        try {
            if (!mResponse.isSuccessful()) {
                throw new XimalayaException(mResponse.code(), "response code " + mResponse.code());
            }
            mBody = body != null ? body.string() : "";
            return mBody;
        } finally {
            if (body != null) {
                body.close();
            }
        }
    }
}
