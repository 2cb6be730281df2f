/*
 * Ends the flow as cancelled: inside a CpuAspect before/after pair it dismisses the fragment's
 * progress dialog, returns the held bundle as extras under RESULT_CANCELED and finishes the host
 * activity. Its static join-point part is created once at class load.
 */
package com.ximalaya.ting.android.account.fragment.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelResultRunnable implements Runnable {
    private static JoinPoint.StaticPart joinPoint;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("SsoAuthorizeFragment.java", CancelResultRunnable.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.account.fragment.sso.SsoAuthorizeFragment$11", "", "", "", "void"), 739);
    }

    final Bundle bundle;
    final SsoAuthorizeFragment fragment;

    CancelResultRunnable(SsoAuthorizeFragment fragment, Bundle bundle) {
        this.fragment = fragment;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        JoinPoint makeJP = Factory.makeJP(joinPoint, this, this);

        try {
            CpuAspect.getInstance().beforeRun(makeJP);

            // When the fragment can no longer update its UI, no result is set and the activity
            // stays open.
            if (fragment.canUpdateUi()) {
                fragment.cancelProgressDialog();
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // Same steps as the success runnables except the result code, so the caller sees a
                // cancellation with the bundle's extras.
                fragment.getActivity().setResult(Activity.RESULT_CANCELED, intent);
                fragment.getActivity().finish();
            }
        } finally {
            // In finally so afterRun always follows beforeRun, even on an exception.
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
