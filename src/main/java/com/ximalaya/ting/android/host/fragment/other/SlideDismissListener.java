/*
 * Slide listener installed by setSlideListener. On slide-out it hides the dialog's decor view,
 * dismisses the fragment while allowing state loss, and resets the container's scroll to 0. The
 * reset means a reused container does not start in its slid position.
 */
package com.ximalaya.ting.android.host.fragment.other;

import android.view.View;

import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.host.view.layout.VerticalSlideRelativeLayout;

class SlideDismissListener implements VerticalSlideRelativeLayout.ISlideListener {

    final BaseLoadDialogFragment fragment;
    final VerticalSlideRelativeLayout container;

    SlideDismissListener(BaseLoadDialogFragment fragment, VerticalSlideRelativeLayout container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onSlideOut() {
        // The decor view goes INVISIBLE before dismissal, and null is passed when there is no
        // window. show() makes the decor VISIBLE again on the next display.
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, fragment.getDialog().getWindow() != null ? fragment.getDialog().getWindow().getDecorView() : null);
        // Allowing state loss lets a slide-out that happens after the activity saved its state
        // dismiss without throwing.
        fragment.dismissAllowingStateLoss();
        container.setScrollY(0);

    }
}
