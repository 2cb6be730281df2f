/*
 * Once the parent fragment signals ready, starts loading the answer data, unless the fragment can
 * no longer update its UI.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

// 答题详情页就绪回调
class ParentReadyHandler implements IHandleOk {
    final AnswerParentFragment fragment;

    ParentReadyHandler(AnswerParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.loadAnswerData();
    }
}
