/*
 * Opens the SMS code entry step once the login fragment signals it is ready. onReady packs the
 * phone number, the fragment's country code and is_full_login false into arguments, then adds a
 * SmsVerificationCodeFragment to the proxy container with a back stack entry. A failed transaction
 * is caught and its stack trace printed, and the log aspect is notified afterwards through a join
 * point prepared at class load.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.os.Bundle;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SmsLoginReadyCallback implements IHandleOk {
    private static JoinPoint.StaticPart joinPoint;
    final SmsLoginFragment fragment;
    final String phoneNumber;

    SmsLoginReadyCallback(SmsLoginFragment fragment, String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    private static void initPointcut() {
        Factory jp = new Factory("SmsLoginFragment.java", SmsLoginReadyCallback.class);
        joinPoint = jp.makeSJP("method-call", jp.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 302);
    }

    static {
        initPointcut();
    }

    @Override
    public void onReady() {
        Bundle args = new Bundle();
        args.putString("phoneNumber", this.phoneNumber);
        // countryCode is read from the fragment when onReady runs, while phoneNumber was fixed
        // when this callback was built.
        args.putString("countryCode", this.fragment.countryCode);
        args.putBoolean("is_full_login", false);
        SmsVerificationCodeFragment newFragment = SmsVerificationCodeFragment.newInstance(args);

        try {
            this.fragment.getFragmentManager().beginTransaction().add(R.id.main_sms_login_proxy_fra, newFragment).addToBackStack(null).commit();
            // Applies the add at once instead of on a later pass of the main loop.
            this.fragment.getFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            JoinPoint jP = Factory.makeJP(joinPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(jP);
            }
        }
    }
}
