/*
 * OkHttp callback that passes the outcome of an asynchronous call to a ResponseListener: transport
 * failures go to onError, and a response is wrapped in ParsedResponse and passed to onSuccess.
 */
package com.ximalaya.reactnative.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ResponseCallback implements Callback {

    private ResponseListener listener;
    private Class<?> responseClass;

    public ResponseCallback(ResponseListener listener, Class<?> responseClass){
        this.listener = listener;
        this.responseClass = responseClass;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.listener.onError(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if(response == null){
            listener.onError(new Exception("no response"));
            return;
        }
        // The try also covers onSuccess, so an exception thrown by the listener itself is reported
        // back through onError.
        try {
            ParsedResponse pr = new ParsedResponse(response, responseClass);
            listener.onSuccess(pr);
        } catch (Exception e) {
            listener.onError(e);
        }
    }

}
