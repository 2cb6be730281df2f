/*
 * Marks each answer id in a list as right on the callback's fragment's answer sheet, between
 * CpuAspect's beforeRun and afterRun calls. The list is stored raw and cast to Integer elements
 * only while it is iterated, so a non-Integer element fails with ClassCastException at that point.
 * An empty list changes nothing.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BatchRefreshRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final AnswerCommitCallback owner;
    final ArrayList ids;

    static {
        initJoinPoints();
    }

    BatchRefreshRunnable(AnswerCommitCallback owner, ArrayList ids) {
        this.owner = owner;
        this.ids = ids;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AnswerStartFragment.java",
                com.ximalaya.ting.android.dynamic.fragment.answer.BatchRefreshRunnable.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.fragment.answer.AnswerStartFragment$10$1", "", "", "", "void"), 624);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect aspect = CpuAspect.getInstance();
            aspect.beforeRun(joinPoint);
            // Once the fragment can no longer update its UI, no item is touched, so a post that
            // arrives after the view is gone is harmless.
            if (owner.fragment.canUpdateUi()) {
                for (Integer id : (ArrayList<Integer>) ids) {
                    owner.fragment.answerSheetLayout.markItemResult(id, true);
                }
            }
        } finally {
            CpuAspect aspect = CpuAspect.getInstance();
            aspect.afterRun(joinPoint);
        }
    }
}
