/*
 * Forwards the end of a sheet animation to the layout's sheet callback when one is set;
 * AnswerStartFragment, which sets itself as that callback, starts its countdown there.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.animation.Animator;

class SheetAnimationEndListener extends SimpleAnimatorListener {
    final AnswerSheetLayout layout;

    SheetAnimationEndListener(AnswerSheetLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (layout.sheetCallback != null) {
            layout.sheetCallback.onSheetAnimationEnd();
        }
    }
}
