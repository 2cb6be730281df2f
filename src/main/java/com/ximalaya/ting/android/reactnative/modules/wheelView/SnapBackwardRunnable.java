/*
 * Snaps the owning task's wheel view back to lastScrollY minus offset, stores index plus
 * firstIndex in its messageCount, then calls updateSelection, all by reaching into the wheel's
 * fields through owner.
 */
package com.ximalaya.ting.android.reactnative.modules.wheelView;

class SnapBackwardRunnable implements Runnable {
    final int offset;
    final int index;
    final ScrollSettleTask owner;

    SnapBackwardRunnable(ScrollSettleTask owner, int offset, int index) {
        this.owner = owner;
        this.offset = offset;
        this.index = index;
    }

    @Override
    public void run() {
        // Example: lastScrollY 250 and offset 50 target 200; index 2 with firstIndex 1 records 3.
        owner.wheelView.smoothScrollTo(0, owner.wheelView.lastScrollY - offset);
        owner.wheelView.messageCount = index + owner.wheelView.firstIndex;
        owner.wheelView.updateSelection();
    }
}
