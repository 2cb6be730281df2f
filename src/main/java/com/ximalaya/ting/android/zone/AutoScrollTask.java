/*
 * Runnable that, when the zone tab can update its UI and is not hidden, brings the grid item with
 * id 4 into view and shows the voice guide on it. If that item may be cut off at the bottom, it
 * scrolls the list past the item and hands off to DelayedScrollTask, which shows the guide 500 ms
 * later. Otherwise the guide is shown at once. Each run is wrapped in CpuAspect beforeRun/afterRun
 * calls on a join point built from a static part that is set up once when the class loads.
 */
package com.ximalaya.ting.android.zone;

import org.aspectj.lang.JoinPoint;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

class AutoScrollTask implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final HomeZoneTab zoneTab;

    static {
        initJoinPointPart();
    }

    AutoScrollTask(HomeZoneTab zoneTab) {
        this.zoneTab = zoneTab;
    }

    private static void initJoinPointPart() {
        Factory factory = new Factory("HomeZoneTab.java", AutoScrollTask.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.zone.HomeZoneTab$8", "", "", "", "void"), 378);
    }

    @Override
    public void run() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            if (this.zoneTab.canUpdateUi() && !this.zoneTab.hidden) {
                int homeAdapterPosition = this.zoneTab.gridAdapter.getPositionById(4L);
                // Scroll the item into view first, then show the guide once scrolling has settled
                if (this.zoneTab.gridLayoutManager.findLastVisibleItemPosition() <= homeAdapterPosition) {
                    int itemCount = this.zoneTab.gridAdapter.getItemCount();
                    // Scrolls two rows past the item when that many items follow it, else to the
                    // last item. Example: 10 items, item at 6 scrolls to 8; item at 8 scrolls to
                    // 9.
                    if (itemCount - homeAdapterPosition >= 3) {
                        homeAdapterPosition += 2;
                    } else {
                        homeAdapterPosition = itemCount - 1;
                    }
                    this.zoneTab.refreshView.getRefreshableView().scrollToPosition(homeAdapterPosition);
                    // The early return keeps the guide from being shown here while the list is
                    // still scrolling.
                    this.zoneTab.refreshView.postDelayed(new DelayedScrollTask(this), 500L);
                    return;
                }
                this.zoneTab.showVoiceGuideAt(4L);
            }
        } finally {
            // In finally, so afterRun pairs with beforeRun on the early return too.
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
