/*
 * Runnable that opens the soft keyboard for the rule fragment's ruleInput field. It runs between
 * CpuAspect beforeRun and afterRun hooks, keyed by a join point built from ajc$tjp_0, which the
 * static initializer fills once.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ShowRuleSoftInputRunnable implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final EntHallSetRoomRuleFragment fragment;

    ShowRuleSoftInputRunnable(EntHallSetRoomRuleFragment fragment2) {
        this.fragment = fragment2;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("EntHallSetRoomRuleFragment.java", ShowRuleSoftInputRunnable.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.fragment.EntHallSetRoomRuleFragment$2", "", "", "", "void"), 122);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        // The finally block keeps afterRun paired with beforeRun when showSoftInput throws.
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // Flag 2 is InputMethodManager.SHOW_FORCED, so the keyboard stays up until it is
            // hidden explicitly, as RuleOkClickListener does.
            this.fragment.inputMethodManager.showSoftInput(this.fragment.ruleInput, 2);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    static {
        ajc$preClinit();
    }
}
