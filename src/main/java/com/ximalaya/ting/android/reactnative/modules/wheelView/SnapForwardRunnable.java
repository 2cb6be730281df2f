/*
 * Snaps the owning task's wheel view forward to lastScrollY minus offset plus one itemHeight,
 * stores the next position (index plus firstIndex plus one) in messageCount, then calls
 * updateSelection through owner.
 */
package com.ximalaya.ting.android.reactnative.modules.wheelView;

class SnapForwardRunnable implements Runnable {
    final int offset;
    final int index;
    final ScrollSettleTask owner;

    SnapForwardRunnable(ScrollSettleTask owner, int offset, int index) {
        this.owner = owner;
        this.offset = offset;
        this.index = index;
    }

    @Override
    public void run() {
        // Example: lastScrollY 250, offset 50, itemHeight 100 targets 300; index 2 with firstIndex 1
        // records 4.
        owner.wheelView.smoothScrollTo(0, owner.wheelView.lastScrollY - offset + owner.wheelView.itemHeight);
        owner.wheelView.messageCount = index + owner.wheelView.firstIndex + 1;
        owner.wheelView.updateSelection();
    }
}
