/*
 * Scrolls the fragment's message list to the bottom; the runnable is built with a
 * MessageLayoutChangeListener. It acts only when the fragment can still update its UI and its
 * adapter exists and holds at least one item. An empty list or a detached fragment makes the run
 * do nothing. CpuAspect calls surround the body.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Scrolls the message list to the bottom when it has items.
 */
class ScrollToBottomRunnable implements Runnable {

    private static JoinPoint.StaticPart staticPart = null;
    final MessageLayoutChangeListener parent;

    static {
        initJoinPoints();
    }

    ScrollToBottomRunnable(MessageLayoutChangeListener p) {
        parent = p;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TalkViewFragment.java", ScrollToBottomRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$4$1", "", "", "", "void"), 448);
    }

    @Override
    public void run() {
        JoinPoint makeJP = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            if (parent.fragment.canUpdateUi()) {
                if (parent.fragment.adapter != null && parent.fragment.adapter.getItemCount() > 0) {
                    parent.fragment.messageList.scrollToBottom();
                }
            }
        } finally {
            // This is in finally so afterRun follows beforeRun even when the UI checks skip the
            // scroll.
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
