/*
 * Receives the result of an asynchronous Gson conversion. The JSON string is posted through the
 * manager, and a conversion failure is only printed.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.opensdk.util.AsyncGson;

/**
 * Posts an XDCS record, once turned into JSON, to its url.
 */
class RecordToJsonCallBack implements AsyncGson.IResult<String> {
    final XdcsPostManager manager;
    final String url;

    RecordToJsonCallBack(XdcsPostManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public void postResult(String json) {
        // No callback is passed, so nothing here learns whether the post worked.
        manager.postJsonString(url, json, null);
    }

    @Override
    public void postException(Exception e) {
        // The poster gets no report of the failure.
        e.printStackTrace();
    }
}
