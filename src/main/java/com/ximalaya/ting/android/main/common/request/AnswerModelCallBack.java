/*
 * Request callback that hands the raw response body to AnswerModel.parse and returns its result;
 * any exception that parse throws propagates to the request layer.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.model.answer.AnswerModel;

final class AnswerModelCallBack implements CommonRequestM.IRequestCallBack<AnswerModel> {
    AnswerModelCallBack() {
    }

    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public AnswerModel success(String str) throws Exception {
        return AnswerModel.parse(str);
    }
}
