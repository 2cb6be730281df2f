/*
 * Returns null for a null or empty body without calling the parser. Otherwise the body goes to
 * StreamUrls2.parse and its result is returned as is.
 */
package com.ximalaya.ting.android.live.host.callback;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.lib.stream.live.data.StreamUrls2;

final class PersonLivePullPlayUrlsCallback implements CommonRequestM.IRequestCallBack<StreamUrls2> {

    public StreamUrls2 success(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return StreamUrls2.parse(str);
    }
}
