/*
 * Snaps the AdsorbView to the right or left edge of its parent by rewriting its layout params,
 * then records the chosen side in isRight. Only RelativeLayout and FrameLayout parents with
 * matching LayoutParams are repositioned. Any other parent or params type leaves the layout
 * untouched but still updates isRight.
 */
package com.ximalaya.ting.android.host.view.ad;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

class AdsorbMoveDirectionListener implements AdsorbView.IMoveDirection {
    final AdsorbView adsorbView;

    AdsorbMoveDirectionListener(AdsorbView adsorbView) {
        this.adsorbView = adsorbView;
    }

    @Override
    public void moveDirection(boolean right) {
        if (right) {
            if (adsorbView.getParent() instanceof RelativeLayout) {
                ViewGroup.LayoutParams layoutParams = adsorbView.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                    // ALIGN_PARENT_LEFT is cleared with 0 first because RelativeLayout keeps every
                    // rule added earlier, and with both edge rules active the position would no
                    // longer be just the right edge.
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // The same params object is passed back so that setLayoutParams requests a new
                    // layout; changing the rules alone would not move the view.
                    adsorbView.setLayoutParams(layoutParams);
                }
            } else if (adsorbView.getParent() instanceof FrameLayout) {
                ViewGroup.LayoutParams layoutParams = adsorbView.getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                    // Assigning gravity replaces any vertical bits as well, so a view that used
                    // BOTTOM before ends up at the top-right, since FrameLayout then falls back to
                    // its top default.
                    params.gravity = Gravity.RIGHT;
                    adsorbView.setLayoutParams(layoutParams);
                }
            }
        } else {
            if (adsorbView.getParent() instanceof RelativeLayout) {
                ViewGroup.LayoutParams layoutParams = adsorbView.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    adsorbView.setLayoutParams(layoutParams);
                }
            } else if (adsorbView.getParent() instanceof FrameLayout) {
                ViewGroup.LayoutParams layoutParams = adsorbView.getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                    params.gravity = Gravity.LEFT;
                    adsorbView.setLayoutParams(layoutParams);
                }
            }
        }
        // Runs on every call, even when neither branch matched and the view did not move.
        adsorbView.isRight = right;
    }
}
