/*
 * Each run builds a new join point from the static part prepared once in the static initializer.
 * CpuAspect.afterRun is in a finally block, so it pairs with beforeRun even if adding the message
 * or scrolling throws.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.main.chat.model.ImTalkModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Posted from SendNewPicMsgCallback. It adds the model to the talk adapter and scrolls to the
 * bottom, with CPU monitoring around both steps.
 */
class TalkViewRunnable30a implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    /**
     * The message model captured at posting time; it is added exactly as passed in.
     */
    final ImTalkModel model;
    /**
     * The fragment is read through this field when run executes, not when the runnable is posted.
     */
    final SendNewPicMsgCallback outer;

    static {
        initJoinPoints();
    }

    TalkViewRunnable30a(SendNewPicMsgCallback sendNewPicMsgCallback, ImTalkModel imTalkModel) {
        this.outer = sendNewPicMsgCallback;
        this.model = imTalkModel;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TalkViewFragment.java", TalkViewRunnable30a.class);
        staticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$30$1", "", "", "", "void"), 2480);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // The message is added before scrolling, so the scroll to the bottom includes the new
            // item.
            this.outer.fragment.adapter.addMessage(this.model);
            this.outer.fragment.messageList.scrollToBottom();
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
