/*
 * Ready callback for a child answer fragment. When onReady fires, it first tells the parent, if
 * one is set, that the child has finished entering. It then starts the child's own enter logic.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class AnswerChildReadyCallback implements IHandleOk {
    final AnswerChildFragment fragment;
    AnswerChildReadyCallback(AnswerChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        if (fragment.parent != null) {
            fragment.parent.onFragmentEnterEnd(fragment);
        }
        fragment.onEnter();
    }
}
