/*
 * Posted work that acts only while the view is not exiting, not idle and holding a task. It then
 * counts one more hit on that task and displays the task's startConsecutiveIndex.
 */
package com.brilelia.ting.android.live.common2.consecutivehit;

class HitPopTaskRunnable implements Runnable {

    final HitPopView view;

    HitPopTaskRunnable(HitPopView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if(!view.isExiting() && !view.isIdle() && view.getCurrentTask() != null) {
            view.getCurrentTask().hitOnce();
            view.showCount(view.getCurrentTask().startConsecutiveIndex);
        }
    }

}
