/*
 * Runnable posted for the answer parent fragment. Its run is wrapped by the CPU monitor aspect,
 * with beforeRun and afterRun bracketing the fragment's UI check.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ParentFragmentRunnable implements Runnable {
    final AnswerParentFragment fragment;

    ParentFragmentRunnable(AnswerParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(tracePoint, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(joinPoint);
            if (!fragment.canUpdateUi()) {
                return;
            }
        } finally {
            // This sits in finally so that afterRun pairs with beforeRun even on the early return
            // or an exception.
            CpuAspect.aspectOf().afterRun(joinPoint);
        }
    }

    /**
     * Must stay above the static block: static initializers run in text order, so a null
     * initializer placed after the block would overwrite the value the block assigns.
     */
    private static JoinPoint.StaticPart tracePoint = null;
    static {
        Factory factory = new Factory("AnswerParentFragment.java", ParentFragmentRunnable.class);
        tracePoint =  factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.fragment.answer.AnswerParentFragment$2", "", "", "", "void"), 109);
    }
}
