/*
 * Returns the response text unchanged, turning a null or empty body into an empty string.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

final class EmptyStringCallback implements CommonRequestM.IRequestCallBack<String> {
    EmptyStringCallback() {
    }

    @Override
    public String success(String t) throws Exception {
        return TextUtils.isEmpty(t) ? "" : t;
    }
}
