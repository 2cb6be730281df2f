/*
 * Runnable that, on each run, dispatches a system message of type 12 with content "debug" through
 * the IM client manager and then posts itself again on the main thread. The CPU monitor aspect's
 * beforeRun and afterRun wrap each run. They use a join point built from a static part that is
 * prepared once when the class loads.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import com.ximalaya.ting.andoid.host.common.chat.IMClientManager;
import com.ximalaya.ting.andoid.host.common.chat.commonmessage.MessageBody;
import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DelayedTask implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final VoiceSlideFragment fragment;

    static {
        ajc$preClinit();
    }

    DelayedTask(VoiceSlideFragment context) {
        this.fragment = context;
    }

    private static void ajc$preClinit() {
        Factory factory;
        // Built once in the static initializer, so every run reuses one static part instead of
        // rebuilding the method signature.
        ajc$tjp_0 = (factory = new Factory("VoiceSlideFragment.java", DelayedTask.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.sea.fragment.voiceslide.VoiceSlideFragment$10", "", "", "",
                "void"), 839);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeRun(joinPoint);
            MessageBody messageBody = new MessageBody();
            messageBody.type = 12;
            messageBody.content = "debug";
            IMClientManager.getInstance().dispatchSystemMessage(messageBody);
            // Repeats itself every 10 seconds
            ThreadUtil.postMainDelayed(this, 10000L);
        } finally {
            // Placed in finally so afterRun always pairs with beforeRun, even when the dispatch or
            // the rescheduling throws.
            CpuMonitorAspect.aspectOf().afterRun(joinPoint);
        }
    }
}
