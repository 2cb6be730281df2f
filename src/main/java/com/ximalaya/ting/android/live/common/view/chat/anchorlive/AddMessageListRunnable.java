/*
 * Appends a batch of chat messages to the list view's adapter later, after AnchorLiveChatListView
 * has posted it because a layout pass was running. Each run is reported to CpuAspect as one join
 * point, with beforeRun and afterRun around the append.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddMessageListRunnable implements Runnable {
    /**
     * Built once in the static initializer and shared by every instance. Each run makes a fresh
     * JoinPoint from it.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final AnchorLiveChatListView listView;
    final List messages;

    static {
        initPointcut();
    }

    AddMessageListRunnable(AnchorLiveChatListView listView, List messages2) {
        this.listView = listView;
        this.messages = messages2;
    }

    private static void initPointcut() {
        Factory factory = new Factory("AnchorLiveChatListView.java", AddMessageListRunnable.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.view.chat.anchorlive.AnchorLiveChatListView$2", "", "", "", "void"), 296);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(joinPoint, this, this);

        try {
            CpuAspect.getInstance().beforeRun(point);
            this.listView.messageAdapter.appendData(this.messages);
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }

    }
}
