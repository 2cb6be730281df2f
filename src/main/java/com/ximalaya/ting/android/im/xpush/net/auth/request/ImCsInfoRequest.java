/*
 * Sends the GET request for connection-server info to the login URL. It uses the default timeout,
 * and the reply is parsed by `ImCsInfoParser`.
 */
package com.ximalaya.ting.android.im.xpush.net.auth.request;

import com.ximalaya.ting.android.im.base.http.HttpRequestIM;
import com.ximalaya.ting.android.im.base.http.base.BaseCall;
import com.ximalaya.ting.android.im.base.http.base.IDataCallBack;
import com.ximalaya.ting.android.im.xpush.model.CsInfo;

import java.util.Map;

public class ImCsInfoRequest extends HttpRequestIM {

    public static void requestImCsInfo(Map<String, String> param,
                                       IDataCallBack<CsInfo> callBack) {
        // The millisecond timestamp is appended as a `/ts-<millis>` path segment, so each call
        // hits a distinct URL.
        long systemTime = System.currentTimeMillis();
        baseGetRequest(
                XPushUrlConstants.getLoginUrl() + "/ts-" + systemTime,
                param, callBack, new ImCsInfoParser(), BaseCall.DEFAULT_TIMEOUT, null);
    }
}
