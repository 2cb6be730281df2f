/*
 * Plays a voice clip once its download finishes, on the UI thread where DownloadSoundListener
 * posts it. It reads the fragment, message and position from that listener and plays the
 * downloaded file path. The steps follow the same order as TalkMessageRunnable: start the voice,
 * play it, then mark it listened.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.main.chatutil.ChatMessageUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TalkSoundPlayRunnable implements Runnable {

    private static JoinPoint.StaticPart runPoint = null;

    /**
     * The listener that posted this runnable, which supplies the fragment, the message and the
     * position.
     */
    final DownloadSoundListener outer;
    final String soundPath;

    static {
        initJoinPoints();
    }

    TalkSoundPlayRunnable(DownloadSoundListener dsl, String soundPath) {
        outer = dsl;
        this.soundPath = soundPath;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TalkViewFragment.java", TalkSoundPlayRunnable.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$27$1", "", "", "", "void"), 2223);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runPoint, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeCall(joinPoint);
            outer.fragment.startVoice(outer.talkModel);
            ChatMessageUtil.playVoiceRecord(outer.fragment.recordPlayer, soundPath);
            outer.fragment.markVoiceListened(outer.talkModel, outer.position);
        } finally {
            // afterCall in finally keeps the CPU monitor calls paired even if playback throws.
            CpuMonitorAspect.aspectOf().afterCall(joinPoint);
        }
    }
}
