/*
 * Runs after a voice message finishes and looks up ChatMessageUtil.findNextUnlistenedVoiceIndex
 * for playingMsgId in the fragment's adapter. It then resets playingMsgId to 0. When an index is
 * found, it is sent to the fragment's uiHandler as message what 1, with the index in arg1.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.os.Message;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.main.chatutil.ChatMessageUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Looks up the index following the finished voice message and, if found,
 * sends it to the UI handler.
 */
class VoiceProgressSendRunnable implements Runnable {

    private static JoinPoint.StaticPart staticPart = null;
    final VoicePlayCompleteRunnable parent;

    static {
        initJoinPoints();
    }

    VoiceProgressSendRunnable(VoicePlayCompleteRunnable p) {
        parent = p;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TalkViewFragment.java", VoiceProgressSendRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$11$1$1", "", "", "", "void"), 957);
    }

    @Override
    public void run() {
        JoinPoint makeJP = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            int nextIndex = ChatMessageUtil.findNextUnlistenedVoiceIndex(
                parent.parent.fragment.playingMsgId, parent.parent.fragment.adapter);
            // The reset comes after the lookup, which needs the old id, and happens whether or not
            // a next message exists.
            parent.parent.fragment.playingMsgId = 0L;
            // -1 means no next message was found, so nothing is sent.
            if (nextIndex != -1) {
                Message msg = parent.parent.fragment.uiHandler.obtainMessage(1);
                msg.arg1 = nextIndex;
                msg.sendToTarget();
            }
        } finally {
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
