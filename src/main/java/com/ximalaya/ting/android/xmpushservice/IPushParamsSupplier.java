/*
 * Supplies the common signature parameters and request headers that XmPushManager adds to
 * push-server requests.
 */
package com.ximalaya.ting.android.xmpushservice;

import androidx.annotation.NonNull;

import java.util.Map;

import okhttp3.Request;

public interface IPushParamsSupplier {

    @NonNull
    Map<String, String> getSignatureCommonParams();

    Request.Builder addCommonHeader(Request.Builder builder, String url);
}
