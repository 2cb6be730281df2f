/*
 * Share-destination listener whose callback is empty. Choosing a share target causes no extra work
 * in the fragment it stores.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.host.manager.share.ShareManager;
import com.ximalaya.ting.android.shareservice.AbstractShareType;

class AnswerShareDstTypeCallback implements ShareManager.OnShareDstTypeSelectListener {
    final AnswerResultFragment fragment;
    AnswerShareDstTypeCallback(AnswerResultFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onShareDstType(AbstractShareType abstractShareType) {
    }
}
