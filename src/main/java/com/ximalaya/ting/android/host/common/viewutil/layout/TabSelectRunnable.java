/*
 * Runnable posted by TabChooseView.populate to report the initial selection once. Between a CPU
 * aspect's before and after hooks, it looks up the item at selectedIndex, calls the item listener
 * and then refreshes the tab styles.
 */
package com.ximalaya.ting.android.host.common.viewutil.layout;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TabSelectRunnable implements Runnable {
    final TabChooseView tabView;

    TabSelectRunnable(TabChooseView tabChooseView) {
        this.tabView = tabChooseView;
    }

    public void run() {
        JoinPoint localJoinPoint = Factory.makeJP(ajc$staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(localJoinPoint);
            // Skipped when the index is negative or past the list, or when no listener is set. For
            // example, selectedIndex 3 with three items does nothing, and the tabs keep the styles
            // populate gave them.
            if ((this.tabView.selectedIndex >= 0)
                    && (this.tabView.itemClickListener != null)
                    && (this.tabView.selectedIndex < this.tabView.items.size())) {
                TabChooseView.TabItem localTabItem = (TabChooseView.TabItem) this.tabView.items
                        .get(this.tabView.selectedIndex);
                this.tabView.itemClickListener.onItemClick(this.tabView.selectedIndex, localTabItem);
                this.tabView.refreshStyles();
            }
        } finally {
            // In finally so that afterRun pairs with beforeRun even if the listener throws.
            CpuAspect.getInstance().afterRun(localJoinPoint);
        }
    }

    private static JoinPoint.StaticPart ajc$staticPart;
    static {
        initAspect();
    }

    private static void initAspect() {
        Factory localFactory = new Factory("TabChooseView.java", TabSelectRunnable.class);
        ajc$staticPart = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.common.viewutil.layout.TabChooseView$2", "", "", "", "void"), 113);
    }
}
