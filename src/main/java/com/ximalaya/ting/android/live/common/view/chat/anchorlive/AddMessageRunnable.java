/*
 * Adds one chat message to the list view's adapter when the posted task runs.
 * AnchorLiveChatListView posts it when it finds a layout pass in progress and cannot touch the
 * adapter. The add is bracketed by CpuAspect beforeRun and afterRun calls on a join point built
 * from a shared static part.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.IAnchorLiveMessage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddMessageRunnable implements Runnable {
    private static JoinPoint.StaticPart joinPoint = null;
    final AnchorLiveChatListView listView;
    final IAnchorLiveMessage message;

    AddMessageRunnable(AnchorLiveChatListView listView, IAnchorLiveMessage chatMessage) {
        this.listView = listView;
        this.message = chatMessage;
    }

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("AnchorLiveChatListView.java", AddMessageRunnable.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.view.chat.anchorlive.AnchorLiveChatListView$1", "", "", "", "void"), 283);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(joinPoint, this, this);

        try {
            CpuAspect.getInstance().beforeRun(point);
            this.listView.messageAdapter.addItem(this.message);
        } finally {
            // The finally block pairs afterRun with beforeRun even when addItem throws.
            CpuAspect.getInstance().afterRun(point);
        }

    }
}
