/*
 * Request callback that passes the response body straight to AnswerResultModel.parse and returns
 * its result; it declares no checked exception, unlike several sibling callbacks.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.model.answer.AnswerResultModel;

final class AnswerResultModelCallBack implements CommonRequestM.IRequestCallBack<AnswerResultModel> {
    AnswerResultModelCallBack() {
    }

    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public AnswerResultModel success(String str) {
        return AnswerResultModel.parse(str);
    }
}
