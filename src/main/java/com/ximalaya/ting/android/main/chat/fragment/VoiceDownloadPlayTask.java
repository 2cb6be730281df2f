/*
 * Runnable posted after a voice download finishes. It starts the voice state for the message and
 * plays the downloaded file through the fragment's record player. It then marks the message
 * listened at its list position. The fragment is reached through the listener chain outer.outer.
 * The work is wrapped in CPU monitor calls on a join point made from a static part built at class
 * load.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.main.chatutil.ChatMessageUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VoiceDownloadPlayTask implements Runnable
{
    private static JoinPoint.StaticPart joinPoints = null;
    final VoiceDownloadListener outer;
    final String path;
    
    static {
        initDownloadPlayPoint();
    }
    
    VoiceDownloadPlayTask(final VoiceDownloadListener outer, final String path) {
        this.outer = outer;
        this.path = path;
    }
    
    // Join point reported to the CPU monitor around run()
    private static void initDownloadPlayPoint() {
        final Factory factory = new Factory("TalkViewFragment.java", VoiceDownloadPlayTask.class);
        joinPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$8$2$1", "", "", "", "void"), 776);
    }
    
    @Override
    public void run() {
        final JoinPoint joinPoint = Factory.makeJP(VoiceDownloadPlayTask.joinPoints, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // Start comes before playback, and the message is marked listened only after
            // playVoiceRecord returns. If a step throws, the later steps are skipped but afterRun
            // still runs.
            this.outer.outer.fragment.startVoice(this.outer.talkModel);
            ChatMessageUtil.playVoiceRecord(this.outer.outer.fragment.recordPlayer, this.path);
            this.outer.outer.fragment.markVoiceListened(this.outer.talkModel, this.outer.voicePosition);
        }
        finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
