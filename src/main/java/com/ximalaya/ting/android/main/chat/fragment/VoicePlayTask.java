/*
 * Runnable posted when a tapped voice message already has a cached file. It starts the voice state
 * on the fragment and plays the file at path through the fragment's record player. It then marks
 * the message listened at its position. VoiceDownloadPlayTask runs the same sequence for
 * downloaded files. Here the fragment comes from the TalkItemClickListener that posted the task.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.main.chat.model.ImTalkModel;
import com.ximalaya.ting.android.main.chatutil.ChatMessageUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VoicePlayTask implements Runnable
{
    private static JoinPoint.StaticPart joinPoints = null;
    final TalkItemClickListener outer;
    final String path;
    final ImTalkModel talkModel;
    /**
     * Adapter position passed on to markVoiceListened.
     */
    final int voicePosition;
    
    static {
        initVoicePlayPoint();
    }
    
    VoicePlayTask(final TalkItemClickListener outer, final ImTalkModel talkModel, final String path, final int voicePosition) {
        this.outer = outer;
        this.talkModel = talkModel;
        this.path = path;
        this.voicePosition = voicePosition;
    }
    
    // Join point reported to the CPU monitor around run()
    private static void initVoicePlayPoint() {
        final Factory factory = new Factory("TalkViewFragment.java", VoicePlayTask.class);
        joinPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$8$1", "", "", "", "void"), 757);
    }
    
    @Override
    public void run() {
        final JoinPoint joinPoint = Factory.makeJP(VoicePlayTask.joinPoints, this, this);
        try {
            // Each run builds its join point from the static part made at class load, so every
            // beforeRun pairs with the afterRun below.
            CpuAspect.getInstance().beforeRun(joinPoint);
            this.outer.fragment.startVoice(this.talkModel);
            ChatMessageUtil.playVoiceRecord(this.outer.fragment.recordPlayer, this.path);
            this.outer.fragment.markVoiceListened(this.talkModel, this.voicePosition);
        }
        finally {
            // In finally so afterRun matches beforeRun even when playback or marking throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
