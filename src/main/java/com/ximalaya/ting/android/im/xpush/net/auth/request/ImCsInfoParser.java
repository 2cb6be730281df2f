/*
 * Parses the raw HTTP response body into a `CsInfo` through its string constructor. Any exception
 * it throws propagates to `HttpRequestIM`.
 */
package com.ximalaya.ting.android.im.xpush.net.auth.request;

import com.ximalaya.ting.android.im.base.http.HttpRequestIM;
import com.ximalaya.ting.android.im.xpush.model.CsInfo;

final class ImCsInfoParser implements HttpRequestIM.IRequestCallBack<CsInfo> {

    @Override
    public CsInfo success(String response) throws Exception {
        return new CsInfo(response);
    }

}
