/*
 * Runnable that smoothly scrolls the chat list to its last item. CPU-monitor hooks surround the
 * work, and any exception from the scroll is printed rather than thrown.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.remotelog.LogAspect;

class ChatScrollToBottomRunnable implements Runnable {
    private static JoinPoint.StaticPart printStackTraceStaticPart = null;
    private static JoinPoint.StaticPart runStaticPart = null;
    final ChatListRecyclerView recyclerView;

    static {
        initStaticParts();
    }

    ChatScrollToBottomRunnable(ChatListRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ChatListRecyclerView.java", ChatScrollToBottomRunnable.class);
        printStackTraceStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 329);
        runStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.view.chat.ChatListRecyclerView$4", "", "", "", "void"), 327);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(joinPoint);
            try {
                // The target is the last index of the adapter data. A null adapter raises
                // NullPointerException here, and the catch below absorbs it.
                recyclerView.smoothScrollToPosition(recyclerView.mAdapter.getData().size() - 1);
            } catch (Exception e) {
                // The print is wrapped in the same way as run. A call join point carrying the
                // exception is built, and the log aspect's hook runs in finally so it fires even
                // if printing fails.
                JoinPoint printJoinPoint = Factory.makeJP(printStackTraceStaticPart, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(printJoinPoint);
                }
            }
        } finally {
            CpuAspect.aspectOf().afterRun(joinPoint);
        }
    }
}
