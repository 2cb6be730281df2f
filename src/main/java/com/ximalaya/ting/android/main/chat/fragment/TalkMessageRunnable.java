/*
 * Plays a voice message whose audio is already available at a known path. run updates the fragment
 * for the voice being played, plays content through the fragment's recordPlayer, then marks the
 * message at position as listened. All three steps run between CPU monitor beforeCall and
 * afterCall, using a static join point built when the class loads.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.main.chat.model.ImTalkModel;
import com.ximalaya.ting.android.main.chatutil.ChatMessageUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TalkMessageRunnable implements Runnable {

    private static JoinPoint.StaticPart runPoint = null;

    final TalkViewFragment fragment;
    final ImTalkModel talkModel;
    final String content;
    final int position;

    static {
        initJoinPoints();
    }

    TalkMessageRunnable(TalkViewFragment fragment, ImTalkModel talkModel, String content, int position) {
        this.fragment = fragment;
        this.talkModel = talkModel;
        this.content = content;
        this.position = position;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TalkViewFragment.java", TalkMessageRunnable.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$26", "", "", "", "void"), 2206);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runPoint, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeCall(joinPoint);
            // The fragment is updated for this message before playback begins, and the message is
            // marked listened only after playback has been started.
            fragment.startVoice(talkModel);
            ChatMessageUtil.playVoiceRecord(fragment.recordPlayer, content);
            fragment.markVoiceListened(talkModel, position);
        } finally {
            CpuMonitorAspect.aspectOf().afterCall(joinPoint);
        }
    }
}
