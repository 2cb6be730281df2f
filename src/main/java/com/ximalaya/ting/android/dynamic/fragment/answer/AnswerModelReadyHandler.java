/*
 * Runs after the parent fragment's animation, using the fetched answer model. It either ends the
 * page in a no-content state, or marks loading OK and binds the questions to the UI.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.model.answer.AnswerModel;

class AnswerModelReadyHandler implements IHandleOk {
    final ParentAnswerDataCallback parentCallback;
    final AnswerModel model;

    AnswerModelReadyHandler(ParentAnswerDataCallback parentCallback, AnswerModel model) {
        this.parentCallback = parentCallback;
        this.model = model;
    }

    @Override
    public void onReady() {
        // Checked again because this runs later than the network callback, and the fragment may
        // have gone by then.
        if (!parentCallback.fragment.canUpdateUi()) {
            return;
        }

        // A null model and a model with an empty topic list take the same path.
        if (model == null || ToolUtil.isEmptyCollects(model.mAnswerTopics)) {
            parentCallback.fragment.mAnswerModel = null;
            CustomToast.showToast("题目为空");
            parentCallback.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            return;
        }
        // The OK state is set before bindAnswerData runs.
        parentCallback.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        parentCallback.fragment.bindAnswerData();
    }
}
