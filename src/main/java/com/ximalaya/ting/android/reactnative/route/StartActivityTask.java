/*
 * Starts the prepared intent from the current managed fragment of a MainActivity with request code
 * 2019, so the result is delivered to that fragment. If the activity is of another type or has no
 * current fragment, nothing starts. The work is wrapped in CpuAspect beforeRun and afterRun calls
 * around a join point that the static initializer builds once.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.activity.MainActivity;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class StartActivityTask implements Runnable {

    static {
        initJoinPoint();
    }

    final ChooseCountryHandler owner;
    final Intent intent;

    StartActivityTask(ChooseCountryHandler owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    private static JoinPoint.StaticPart runStaticPart;

    private static void initJoinPoint() {
        Factory factory = new Factory("RNRouter.java", StartActivityTask.class);
        runStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.reactnative.route.RNRouter$7$1", "", "", "", "void"), 553);
    }

    public void run() {
        JoinPoint makeJP = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);

            if (owner.activity instanceof MainActivity) {
                Fragment rootFragmentFor = ((MainActivity) owner.activity).getCurrentFragmentInManage();
                if (rootFragmentFor != null) {
                    rootFragmentFor.startActivityForResult(intent, 2019);
                }
            }
        } finally {
            // afterRun is in finally so it always pairs with beforeRun, even when
            // startActivityForResult throws.
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
