/*
 * Submits an empty timeout answer by calling the fragment's commitTimeout, between CpuAspect's
 * beforeRun and afterRun, with afterRun in finally.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SubmitAnswerRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final AnswerCommitCallback owner;

    static {
        initJoinPoints();
    }

    SubmitAnswerRunnable(AnswerCommitCallback owner) {
        this.owner = owner;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AnswerStartFragment.java",
                com.ximalaya.ting.android.dynamic.fragment.answer.SubmitAnswerRunnable.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.fragment.answer.AnswerStartFragment$10$3", "", "", "", "void"), 663);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect aspect = CpuAspect.getInstance();
            aspect.beforeRun(joinPoint);
            // There is no canUpdateUi check here; commitTimeout reads currentTopic and answerData,
            // so both must be set when this runs.
            owner.fragment.commitTimeout();
        } finally {
            CpuAspect aspect = CpuAspect.getInstance();
            aspect.afterRun(joinPoint);
        }
    }
}
