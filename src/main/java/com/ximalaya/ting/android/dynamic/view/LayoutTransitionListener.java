/*
 * Reacts to the end of contentLayout's layout animations. When a removal animation has finished,
 * it asks DynamicContainerView to merge with the previous item. When an insertion has finished, it
 * slides contentLayout up if the cursor line would sit too close to the keyboard.
 */
package com.ximalaya.ting.android.dynamic.view;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

class LayoutTransitionListener implements LayoutTransition.TransitionListener {
    final DynamicContainerView this$0;

    LayoutTransitionListener(DynamicContainerView dynamicContainerView) {
        this.this$0 = dynamicContainerView;
    }

    public void startTransition(LayoutTransition transition, ViewGroup container, View view, int type) {
    }

    public void endTransition(LayoutTransition transition, ViewGroup container, View view, int type) {
        // CHANGE_DISAPPEARING or DISAPPEARING
        boolean transitionRemove = type == 1 || type == 3;
        // isRunning is checked so the merge waits until no transition animation is still running.
        if (!transition.isRunning() && transitionRemove) {
            this.this$0.mergeWithPrevious();
        }
        // CHANGE_APPEARING or APPEARING
        boolean transitionInsert = type == 0 || type == 2;
        if (!transition.isRunning() && transitionInsert) {
            int[] loc = new int[2];
            this.this$0.currentEditText.getLocationOnScreen(loc);
            int editTextTop = this.this$0.getCursorLineTop(this.this$0.currentEditText);
            // A keyboardTop of 0 skips the shift. Example: loc[1]=800, cursor line top 100,
            // inputOffset 50, keyboardTop 1000 gives 1050 > 1000, so offSet=100 and
            // translationY=100-50-100=-50, which moves the content up 50 px. The value is set
            // absolutely and is not added to the current translation.
            if (this.this$0.keyboardTop != 0 && (loc[1] + editTextTop) + this.this$0.inputOffset + 100 > this.this$0.keyboardTop) {
                int offSet = (this.this$0.keyboardTop - loc[1]) - editTextTop;
                ViewCompat.animate(this.this$0.contentLayout).translationY((float) ((offSet - this.this$0.inputOffset) - 100)).start();
            }
        }
    }
}
