/*
 * Parses a response into a GreetResult by handing the whole body to the shared Gson instance on
 * CommonRequestM, without unwrapping any "data" envelope.
 */
package com.ximalaya.ting.android.sea.http;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.GreetResult;

final class GreetResultParser implements CommonRequestM.IRequestCallBack<GreetResult> {
    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public GreetResult success(String json) throws Exception {
        if (!TextUtils.isEmpty(json)) {
            return CommonRequestM.SHAREGSON.fromJson(json, GreetResult.class);
        }
        // A null or empty body never reaches Gson and gives null.
        return null;
    }
}
