/*
 * Closes DynamicVideoDetailFragment when a video transition animation ends; the start event is
 * ignored.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.common.video.tansaction.VideoAnimationCallBack;

class FinishAfterAnimationCallback implements VideoAnimationCallBack {

    final DynamicVideoDetailFragment fragment;

    FinishAfterAnimationCallback(DynamicVideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTransactionAnimationStart() {

    }

    @Override
    public void onTransactionAnimationEnd() {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // Both transition flags are cleared before finishFragment. The whole step is skipped once
        // the UI can no longer update.
        fragment.canTransitionBack = false;
        fragment.transitionedBack = false;
        fragment.finishFragment();
    }
}
