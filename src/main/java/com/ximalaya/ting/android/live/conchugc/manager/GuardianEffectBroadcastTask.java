/*
 * Runnable that sends a local broadcast with the action live_conch_broadcast_guide_guardian_effect
 * through LocalBroadcastManager. The send sits between CpuAspect beforeRun and afterRun on one
 * join point built from a static part prepared at class load. Only receivers registered with this
 * app's LocalBroadcastManager get the intent.
 */
package com.ximalaya.ting.android.live.conchugc.manager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GuardianEffectBroadcastTask implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final EntNewUserGuideManager manager;
    /**
     * Used to look up the LocalBroadcastManager instance for the send.
     */
    final Context context;

    static {
        initStaticPart();
    }

    GuardianEffectBroadcastTask(EntNewUserGuideManager manager, Context context) {
        super();
        this.manager = manager;
        this.context = context;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("EntNewUserGuideManager.java", GuardianEffectBroadcastTask.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.manager.EntNewUserGuideManager$4", "", "", "",
                        "void"), 145);
    }

    @Override
    public void run() {
        JoinPoint makeJP = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            // The intent carries only the action and no extras, so receivers get only the event
            // itself.
            Intent intent = new Intent("live_conch_broadcast_guide_guardian_effect");
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        } finally {
            // Placed in finally so afterRun pairs with beforeRun even if the send throws.
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
