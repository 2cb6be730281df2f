/*
 * Response parser for single-field updates that returns the response body unchanged. The update it
 * holds is never read.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill.update;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

class RawStringResponseCallback implements CommonRequestM.IRequestCallBack<String> {
    final BaseInfoUpdate update;

    RawStringResponseCallback(BaseInfoUpdate baseInfoUpdate) {
        this.update = baseInfoUpdate;
    }

    @Override
    public String success(String str) throws Exception {
        return str;
    }
}
