/*
 * Response parser for the batch update that returns the raw response body unchanged. The update
 * reference it holds is not read.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill.update;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

class BatchUpdateResponseCallback implements CommonRequestM.IRequestCallBack<String> {
    final BatchInfoUpdate update;

    BatchUpdateResponseCallback(BatchInfoUpdate batchInfoUpdate) {
        this.update = batchInfoUpdate;
    }

    @Override
    public String success(String str) throws Exception {
        return str;
    }
}
