/*
 * Slide listener for the vertical slide layout of a VerticalScrollDialogFragment: on slide-out it
 * resets the layout's scroll offset to 0, hides the window's decor view and dismisses the fragment
 * if it is still showing.
 */
package com.ximalaya.ting.android.live.common2;

import android.view.View;

import com.ximalaya.ting.android.host.view.layout.VerticalSlideRelativeLayout;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

class SlideOutListener implements VerticalSlideRelativeLayout.ISlideListener {
    final VerticalScrollDialogFragment fragment;
    final VerticalSlideRelativeLayout root;

    SlideOutListener(VerticalScrollDialogFragment verticalScrollDialogFragment, VerticalSlideRelativeLayout verticalSlideRelativeLayout) {
        this.fragment = verticalScrollDialogFragment;
        this.root = verticalSlideRelativeLayout;
    }

    @Override // com.ximalaya.ting.android.host.view.layout.VerticalSlideRelativeLayout.ISlideListener
    public void onSlideOut() {
        this.root.setScrollY(0);
        UIStateUtil.hideViews(new View[]{this.fragment.getDecorView2()});
        // The isShowing check keeps a dialog that is already gone from being dismissed again.
        if (this.fragment.isShowing()) {
            this.fragment.dismiss();
        }
    }
}
