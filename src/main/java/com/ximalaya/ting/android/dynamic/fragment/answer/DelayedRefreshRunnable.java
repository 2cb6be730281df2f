/*
 * Runs one second after its owning listener's animation ends and plays the fragment's enter
 * animation only if the UI can still update.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

/*package*/ class DelayedRefreshRunnable implements Runnable {

    final DelayedRefreshAnimatorListener owner;

    /*package*/ DelayedRefreshRunnable(DelayedRefreshAnimatorListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.fragment.canUpdateUi()) {
            owner.fragment.playEnterAnimation();
        }
    }
}
