/*
 * A delayed task that VoiceRecordListener.onFinish posts when a recording reaches the 60-second
 * limit. When it runs, it resets the record button and hides the record background, but only if
 * the fragment is no longer recording. Each run sits between CpuAspect beforeRun and afterRun
 * calls on a join point from a static descriptor, and afterRun is in finally so it still fires if
 * the UI calls throw.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HideLoadingTask implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final VoiceRecordListener owner;

    static {
        initTracePoint();
    }

    HideLoadingTask(VoiceRecordListener owner) {
        this.owner=owner;
    }

    private static void initTracePoint() {
        Factory factory = new Factory("TalkViewFragment.java", HideLoadingTask.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$6$2", "", "", "", "void"), 569);
    }

    @Override
    public void run() {
        JoinPoint execJoinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.getInstance().beforeRun(execJoinPoint);
            // Skipped while recording, so a new recording started during the 500 ms delay keeps
            // its button and background.
            if (!this.owner.fragment.recording) {
                this.owner.fragment.keyboardLayout.resetRecordButton();
                this.owner.fragment.recordBgView.setVisibility(View.GONE);
            }
        } finally {
            CpuAspect.getInstance().afterRun(execJoinPoint);
        }
    }
}
