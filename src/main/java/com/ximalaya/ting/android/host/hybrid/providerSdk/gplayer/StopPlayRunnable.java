/*
 * Stops the shared player on behalf of a hybrid page and reports what was stopped. run() is
 * wrapped so that a CPU-monitor aspect is told when each execution starts and ends. The static
 * part it needs is built once in the static initializer, before any run. The stop action that owns
 * this runnable builds the play-info reply.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.gplayer;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.aspectj.runtime.reflect.Factory;

class StopPlayRunnable implements Runnable {
    final JsSdkGPlayerStopAction action;
    final IHybridContainer container;
    final BaseJsSdkAction.ActionCallback callback;
    
    StopPlayRunnable(JsSdkGPlayerStopAction action, final IHybridContainer container, final BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.container = container;
        this.callback = callback;
    }

    // AspectJ join point static part for the woven run() execution
    private static org.aspectj.lang.JoinPoint.StaticPart tracePoint = null;
    
    static {
        initPoints();
    }
    
    /**
     * Describes run as a method-execution join point. tracePoint must be set before run is called,
     * because makeJP reads it.
     */
    private static void initPoints() {
        Factory factory = new Factory(
                "JsSdkGPlayerStopAction.java", StopPlayRunnable.class);
        tracePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.hybrid.providerSdk.gplayer.JsSdkGPlayerStopAction$1", "", "",
                        "", "void"), 28);
    }
    
    @Override
    public void run() {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(tracePoint, this, this);
        org.aspectj.lang.JoinPoint point = joinPoint;
        // afterRun sits in finally so the monitor's before and after calls stay paired even if the
        // player or the callback throws.
        try {
            com.ximalaya.ting.android.cpumonitor.CpuAspect.getInstance().beforeRun(point);
            // The current sound is read before stop so its id can still go into the reply. With
            // nothing loaded, the page gets a failure and stop is never called.
            PlayableModel currSound = XmPlayerManager.getInstance(container.getActivityContext()).getCurrSound();
            if (currSound == null) {
                callback.respond(NativeResponse.fail(-1L, "请先开始播放"));
            } else {
                XmPlayerManager.getInstance(container.getActivityContext()).stop();
                callback.respond(action.getCurrentPlayInfo(container.getActivityContext(), "stopped", currSound.getDataId()));
            }
        } finally {
            com.ximalaya.ting.android.cpumonitor.CpuAspect.getInstance().afterRun(point);
        }
    }
}
