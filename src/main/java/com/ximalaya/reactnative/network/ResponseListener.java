/*
 * Pair of callbacks that postJsonAsync reports through, by way of ResponseCallback.
 */
package com.ximalaya.reactnative.network;

public interface ResponseListener {
    void onSuccess(ParsedResponse pr);

    void onError(Exception e);
}
