/*
 * Global-layout listener that waits until the MagneticView has a non-zero size, then unregisters
 * itself and places the view flush against the parent's right edge, two thirds of the way down, in
 * dockState 2.
 */
package com.ximalaya.ting.android.main.view.other;

import android.view.ViewTreeObserver;

import com.ximalaya.ting.android.host.util.common.ToolUtil;

class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MagneticView view;

    InitialLayoutListener(MagneticView v) {
        this.view = v;
    }

    @Override
    public void onGlobalLayout() {
        if (this.view.getWidth() != 0 && this.view.getHeight() != 0) {
            // Unregistering first makes this placement run once, so later layout passes do not
            // move the view back here.
            ToolUtil.removeGlobalOnLayoutListener(InitialLayoutListener.this.view.getViewTreeObserver(), this);
            InitialLayoutListener.this.view.updateParentRect();
            InitialLayoutListener.this.view.setAlpha(1.0f);
            // Example: a parent 1080 wide and a view 150 wide give x = 930.
            InitialLayoutListener.this.view.setX((float) (InitialLayoutListener.this.view.parentRect.width() - InitialLayoutListener.this.view.getWidth()));
            InitialLayoutListener.this.view.setY((float) ((InitialLayoutListener.this.view.parentRect.height() * 2) / 3));
            InitialLayoutListener.this.view.dockState = 2;
            // bounds is read after setX/setY so it holds the new position.
            InitialLayoutListener.this.view.getHitRect(this.view.bounds);
            this.view.attached = true;
        }
    }
}
