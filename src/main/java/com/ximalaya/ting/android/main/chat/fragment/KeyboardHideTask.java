/*
 * Runnable that resets the input state of a TalkViewFragment's keyboard layout under CPU
 * monitoring. The static join point describing run is built once when the class loads. Each run
 * makes a join point from it and calls beforeRun. It then does the work and calls afterRun in a
 * finally block, so the monitor is told the run ended even when resetInputState throws.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class KeyboardHideTask implements Runnable
{
    private static JoinPoint.StaticPart joinPoints = null;
    final TalkViewFragment fragment;
    
    static {
        initKeyboardHidePoint();
    }
    
    KeyboardHideTask(final TalkViewFragment fragment) {
        this.fragment = fragment;
    }
    
    // Join point reported to the CPU monitor around run()
    private static void initKeyboardHidePoint() {
        final Factory factory = new Factory("TalkViewFragment.java", KeyboardHideTask.class);
        joinPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$18", "", "", "", "void"), 1259);
    }
    
    @Override
    public void run() {
        final JoinPoint joinPoint = Factory.makeJP(KeyboardHideTask.joinPoints, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // keyboardLayout is read when the task runs, not when it is built, so the layout the
            // fragment holds at that moment is reset.
            this.fragment.keyboardLayout.resetInputState();
        }
        finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
