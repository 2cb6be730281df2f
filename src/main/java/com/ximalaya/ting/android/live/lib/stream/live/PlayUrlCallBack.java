/*
 * Parses a play-URL response body into StreamUrls2; a null or empty body yields null instead of
 * being parsed.
 */
package com.ximalaya.ting.android.live.lib.stream.live;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.lib.stream.live.data.StreamUrls2;

final class PlayUrlCallBack implements CommonRequestM.IRequestCallBack<StreamUrls2> {

    @Override
    public StreamUrls2 success(String str) {
        if (!TextUtils.isEmpty(str)) {
            return StreamUrls2.parse(str);
        }
        return null;
    }
}
