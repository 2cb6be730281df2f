/*
 * Returns the wealth-grade icon list response unchanged as the parsed result, with no logging and
 * no JSON handling.
 */
package com.ximalaya.ting.android.live.common.lib.badges.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

final class WealthGradeCallback implements CommonRequestM.IRequestCallBack<String> {
    @Override
    public String success(String jr) throws Exception {
        return jr;
    }
}
