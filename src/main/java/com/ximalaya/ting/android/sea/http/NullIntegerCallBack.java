/*
 * Response callback that discards the body, so its caller receives no parsed value.
 */
package com.ximalaya.ting.android.sea.http;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

final class NullIntegerCallBack implements CommonRequestM.IRequestCallBack<Integer> {
    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public Integer success(String response) throws Exception {
        // Returns null for every input and never reads or parses the body.
        return null;
    }
}
