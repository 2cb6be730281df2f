/*
 * Runs on the message list after voice playback completes. It clears mVoiceIsPlaying on the first
 * adapter model whose mMsgId equals the fragment's playingMsgId and refreshes that row. It then
 * plays sound 1 through SmallSoundPlayer. When voicePlaying is set, it hands the search for the
 * next voice message to a VoiceProgressSendRunnable run through MyAsyncTask.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.main.chat.model.ImTalkModel;
import com.ximalaya.ting.android.main.chatutil.SmallSoundPlayer;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Called on complete: clears the playing state of the finished voice message
 * and, if the flag is set, continues in the background with the next lookup.
 */
class VoicePlayCompleteRunnable implements Runnable {

    private static JoinPoint.StaticPart staticPart = null;
    final VoicePlayListener parent;

    static {
        initJoinPoints();
    }

    VoicePlayCompleteRunnable(VoicePlayListener p) {
        parent = p;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TalkViewFragment.java", VoicePlayCompleteRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$11$1", "", "", "", "void"), 940);
    }

    @Override
    public void run() {
        JoinPoint makeJP = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            List<ImTalkModel> models = parent.fragment.adapter.getMessages();
            for (int i = 0; i < models.size(); i++) {
                ImTalkModel model = models.get(i);
                // Only the first matching model is updated; if none matches, no row changes, but
                // the sound and the follow-up still run.
                if (model.mMsgId == parent.fragment.playingMsgId) {
                    model.mVoiceIsPlaying = false;
                    parent.fragment.adapter.notifyItemChanged(i);
                    break;
                }
            }
            SmallSoundPlayer.playSound(1);
            if (parent.fragment.voicePlaying) {
                // playingMsgId is not cleared here, because VoiceProgressSendRunnable reads it and
                // resets it afterwards.
                MyAsyncTask.execute(new VoiceProgressSendRunnable(this));
            }
        } finally {
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
