/*
 * Preload task that fetches the answer questions for one query id, passing itself to the request
 * as the callback that receives the result.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.host.manager.preload.CommonPreLoadImpl;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;

final class AnswerQuestionsPreloader extends CommonPreLoadImpl {
    final long queryId;

    AnswerQuestionsPreloader(long queryId) {
        this.queryId = queryId;
    }

    @Override
    public void load() {
        CommonMainRequest.queryAnswerQuestions(queryId, this);
    }
}
