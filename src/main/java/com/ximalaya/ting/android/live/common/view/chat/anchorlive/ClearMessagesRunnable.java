/*
 * Clears the list view's adapter when the posted task runs; clearMessages posts it when a layout
 * pass was running. The clear is reported to CpuAspect as one join point, with afterRun in a
 * finally block so it pairs with beforeRun even when the clear throws.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ClearMessagesRunnable implements Runnable {
    /**
     * Set once per class load by the static block.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final AnchorLiveChatListView listView;

    static {
        initPointcut();
    }

    ClearMessagesRunnable(AnchorLiveChatListView listView) {
        this.listView = listView;
    }

    private static void initPointcut() {
        Factory factory = new Factory("AnchorLiveChatListView.java", ClearMessagesRunnable.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.view.chat.anchorlive.AnchorLiveChatListView$3", "", "", "", "void"), 310);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(joinPoint, this, this);

        try {
            CpuAspect.getInstance().beforeRun(point);
            this.listView.messageAdapter.clear();
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }

    }
}
