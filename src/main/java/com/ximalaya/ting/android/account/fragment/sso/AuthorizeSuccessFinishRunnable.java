/*
 * Runs after a successful authorization to close the screen: inside a CpuAspect before/after pair
 * it dismisses the fragment's progress dialog, sets RESULT_OK with the held bundle as intent
 * extras and finishes the activity. The join-point part is built once at class load and reused for
 * every run.
 */
package com.ximalaya.ting.android.account.fragment.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AuthorizeSuccessFinishRunnable implements Runnable {
    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("SsoAuthorizeFragment.java", AuthorizeSuccessFinishRunnable.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.account.fragment.sso.SsoAuthorizeFragment$13", "", "", "", "void"), 779);
    }

    final SsoAuthorizeFragment fragment;
    final Bundle bundle;

    AuthorizeSuccessFinishRunnable(SsoAuthorizeFragment fragment, Bundle bundle) {
        this.fragment = fragment;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        JoinPoint makeJP = Factory.makeJP(joinPoint, this, this);

        try {
            CpuAspect.getInstance().beforeRun(makeJP);

            // When the fragment can no longer update its UI, nothing is set or finished; only the
            // CPU hooks run.
            if (fragment.canUpdateUi()) {
                fragment.cancelProgressDialog();
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // The result is set before finish() so the caller receives it.
                fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                fragment.getActivity().finish();
            }
        } finally {
            // In finally so afterRun always pairs with beforeRun, even if the body throws.
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
