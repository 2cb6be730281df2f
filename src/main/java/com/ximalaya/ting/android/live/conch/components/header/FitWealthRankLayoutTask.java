/*
 * Picks how many wealth-rank views the header's rank layout shows, based on how wide that layout
 * is on screen. The task holds a GameRoomHeaderComponent and, when run, reads and writes that
 * component's fields directly. It clears rankAnimating, fills the four size thresholds on first
 * use, then shows or hides rankIv1..3 and mRankFirstLayout. Each run is wrapped in CpuAspect
 * beforeRun/afterRun calls, using a join point built once in the static initializer.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.graphics.Rect;
import android.view.View;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FitWealthRankLayoutTask implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final GameRoomHeaderComponent header;

    static {
        // Runs once, when the class loads, so runStaticPart is set before any run can build a join
        // point from it.
        initStaticParts();
    }

    FitWealthRankLayoutTask(GameRoomHeaderComponent pgcHeaderComponent2) {
        this.header = pgcHeaderComponent2;
    }

    // Join point of run(), reported to the CPU monitor
    private static void initStaticParts() {
        Factory factory = new Factory("GameRoomHeaderComponent.java", FitWealthRankLayoutTask.class);
        // The signature describes the run method of GameRoomHeaderComponent$8 in
        // GameRoomHeaderComponent.java, so the CPU monitor reports it under that name rather than
        // under this class.
        runStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conch.components.header.GameRoomHeaderComponent$8", "",
                "", "", "void"), 345);
    }

    // Shows as many rank views as fit into the visible width of the rank layout
    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(point);
            // Cleared before the UI guard, so the flag is reset even when nothing is laid out.
            header.rankAnimating = false;
            // Nothing is measured when the room view is gone, cannot update UI, or has no rank
            // layout.
            if (!(header.roomView == null || !header.roomView.canUpdateUi() || header.rankLayout == null)) {
                // Each threshold is set only while zero or negative, and is written back to the
                // header so later runs reuse it: 2, 30, 46 and 61 dp.
                if (header.rankSlotThree <= 0) {
                    header.rankSlotThree = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 2.0f);
                }
                if (header.rankSlotTwo <= 0) {
                    header.rankSlotTwo = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 30.0f);
                }
                if (header.rankSlotOne <= 0) {
                    header.rankSlotOne = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 46.0f);
                }
                if (header.rankDisplayMode <= 0) {
                    header.rankDisplayMode = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 61.0f);
                }
                Rect rect = new Rect();
                // When the layout has no visible area on screen, only a log line is written and
                // view visibility is left unchanged.
                if (header.rankLayout.getGlobalVisibleRect(rect)) {
                    // Width bands with thresholds a, b, c, d (slot three, two, one, display mode):
                    // below b-a nothing shows, up to c-a one view, up to d-a two, and from d each
                    // tagged view. With 4, 60, 92 and 122 pixels, a width of 50 hides all, 70
                    // shows one, 100 shows two and 130 shows all.
                    if (rect.width() < header.rankSlotTwo - header.rankSlotThree) {
                        UIStateUtil.hideViews(new View[]{header.rankIv1, header.mRankFirstLayout, header.rankIv2, header.rankIv3});
                        LiveHelper.Logger2.log(GameRoomHeaderComponent.getLogTag(), "yjs_fitWealthRankLayout s1 hide all rect.width() = " + rect.width() + " (DP_30 -DP_2) =" + (header.rankSlotTwo - header.rankSlotThree));
                    } else if (rect.width() < header.rankSlotTwo - header.rankSlotThree || rect.width() >= header.rankSlotOne - header.rankSlotThree) {
                        // Likewise, this reduces to width >= d-a; widths from c-a up to d-a go to
                        // the two-view branch.
                        if (rect.width() < header.rankSlotOne - header.rankSlotThree || rect.width() >= header.rankDisplayMode - header.rankSlotThree) {
                            if (rect.width() >= header.rankDisplayMode) {
                                // Only views whose tag is non-null are shown here; views with a
                                // null tag keep their current visibility.
                                if (header.rankIv1.getTag() != null) {
                                    UIStateUtil.showViews(header.rankIv1);
                                }
                                if (header.rankIv2.getTag() != null) {
                                    UIStateUtil.showViews(header.rankIv2);
                                }
                                if (header.rankIv3.getTag() != null) {
                                    UIStateUtil.showViews(header.rankIv3);
                                }
                                LiveHelper.Logger2.log(GameRoomHeaderComponent.getLogTag(), "yjs_fitWealthRankLayout s4 show all rect.width() = " + rect.width() + " DP_61 = " + header.rankDisplayMode);
                            }
                        } else {
                            UIStateUtil.showViews(header.rankIv1, header.rankIv2);
                            UIStateUtil.hideViews(new View[]{header.rankIv3});
                            LiveHelper.Logger2.log(GameRoomHeaderComponent.getLogTag(), "yjs_fitWealthRankLayout s3 show two rect.width() = " + rect.width() + " (DP_61 - DP_2) = " + (header.rankDisplayMode - header.rankSlotThree) + " (DP_46-DP_2) = " + (header.rankSlotOne - header.rankSlotThree));
                        }
                    } else {
                        // Band from b-a up to c-a: only the first rank view fits.
                        UIStateUtil.showViews(header.rankIv1);
                        UIStateUtil.hideViews(new View[]{header.rankIv2, header.rankIv3});
                        LiveHelper.Logger2.log(GameRoomHeaderComponent.getLogTag(), "yjs_fitWealthRankLayout s2 show one rect.width() = " + rect.width() + " (DP_30 -DP_2) = " + (header.rankSlotTwo - header.rankSlotThree) + " (DP_46-DP_2) = " + (header.rankSlotOne - header.rankSlotThree));
                    }
                } else {
                    LiveHelper.Logger2.log(GameRoomHeaderComponent.getLogTag(), "yjs_fitWealthRankLayout s5 invisible");
                }
            }
        } finally {
            // In finally, so afterRun always pairs with beforeRun even when a view call throws.
            CpuAspect.aspectOf().afterRun(point);
        }
    }
}
