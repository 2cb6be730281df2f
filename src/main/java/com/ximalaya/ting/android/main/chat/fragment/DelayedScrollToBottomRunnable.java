/*
 * Scrolls the fragment's message list to its bottom, reaching it through the ReadyMessagesHandler
 * it was built with (parent.owner.fragment). Each run is wrapped in CpuAspect beforeRun and
 * afterRun calls. Both receive a join point made from the static part, which the static
 * initializer prepares once when the class loads.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Scrolls the message list to the bottom.
 */
class DelayedScrollToBottomRunnable implements Runnable {

    private static JoinPoint.StaticPart staticPart = null;
    final ReadyMessagesHandler parent;

    static {
        initJoinPoints();
    }

    DelayedScrollToBottomRunnable(ReadyMessagesHandler p) {
        parent = p;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TalkViewFragment.java", DelayedScrollToBottomRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$14$1$1", "", "", "", "void"), 1100);
    }

    @Override
    public void run() {
        JoinPoint makeJP = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            parent.owner.fragment.messageList.scrollToBottom();
        } finally {
            // This is in finally so afterRun still pairs with beforeRun when scrolling throws.
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
