/*
 * Resets the keyboard layout's record button and hides the record background view, but only when
 * the fragment is no longer recording. The runnable is created with a VoiceRecordListener. Its
 * body runs between CpuAspect beforeRun and afterRun, on a join point built from the static part
 * that is set up once when the class loads.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Resets the input panel and hides the record background,
 * unless recording is in progress.
 */
class HideInputPanelRunnable implements Runnable {

    private static JoinPoint.StaticPart staticPart = null;
    final VoiceRecordListener parent;

    static {
        initJoinPoints();
    }

    HideInputPanelRunnable(VoiceRecordListener p) {
        parent = p;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TalkViewFragment.java", HideInputPanelRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$6$1", "", "", "", "void"), 552);
    }

    @Override
    public void run() {
        JoinPoint makeJP = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            if (!parent.fragment.recording) {
                parent.fragment.keyboardLayout.resetRecordButton();
                // 8 is View.GONE, so the background is hidden and takes no layout space.
                parent.fragment.recordBgView.setVisibility(8);
            }
        } finally {
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
