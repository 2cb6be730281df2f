/*
 * Redraws the SMS-code resend button from the fragment's countdown counter, between CpuAspect
 * beforeRun and afterRun calls on a join point built from a static description. Below 60 it
 * disables the button and shows the seconds left; at 60 or more it stops the countdown and
 * re-enables the button.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *
 * 刷新验证码倒计时的显示
 */
class CountdownDisplayRunnable implements Runnable {
    /**
     * Built once in the static initializer; each run creates its own join point from it.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final GetAndVerifySmsCodeFragment fragment;

    static {
        initStaticParts();
    }

    CountdownDisplayRunnable(GetAndVerifySmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    // run方法执行的切点描述
    private static void initStaticParts() {
        Factory factory = new Factory("GetAndVerifySmsCodeFragment.java", CountdownDisplayRunnable.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.account.fragment.bind.GetAndVerifySmsCodeFragment$4",
                        "", "", "", "void"), 313);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(point);
            if (!fragment.canUpdateUi()) {
                return;
            }

            // countdown counts elapsed ticks; CountdownTickRunnable adds one per tick.
            if (fragment.countdown >= 60) {
                fragment.stopCountdown();
                fragment.timingButton.setText("重新发送");
                fragment.timingButton.setEnabled(true);
                fragment.timingButton
                        .setTextColor(fragment.getResourcesSafe().getColor(R.color.main_color_black));
            } else {
                // Seconds left, e.g. countdown 25 gives t 35, shown as "35s后再次发送".
                int t = 60 - fragment.countdown;
                // The voice-code button appears once 20 or more ticks have passed (t at most 40),
                // and only for country code "86"; nothing here hides it again.
                if (t <= 40 && TextUtils.equals(fragment.countryCode, "86")) {
                    fragment.voiceCodeButton.setVisibility(View.VISIBLE);
                }
                fragment.timingButton.setEnabled(false);
                fragment.timingButton.setText(t + "s后再次发送");
                fragment.timingButton.setTextColor(Color.parseColor("#999999"));
            }
        } finally {
            // afterRun also runs on the early return for a fragment that can no longer update its
            // UI.
            CpuAspect.aspectOf().afterRun(point);
        }
    }
}
