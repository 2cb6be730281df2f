/*
 * Hands a commit result's over and right flags to the fragment's handleAnswerResult, which chooses
 * whether to finish the quiz or advance to the next topic. The call is skipped when the fragment
 * can no longer update its UI, and it runs between CpuAspect's beforeRun and afterRun, with
 * afterRun in finally.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.main.common.model.answer.AnswerCommitResult;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommitResultRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final AnswerCommitCallback owner;
    /**
     * Must be non-null whenever the fragment can update its UI, because run reads its fields then.
     */
    final AnswerCommitResult result;

    static {
        initJoinPoints();
    }

    CommitResultRunnable(AnswerCommitCallback owner, AnswerCommitResult result) {
        this.owner = owner;
        this.result = result;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AnswerStartFragment.java",
                com.ximalaya.ting.android.dynamic.fragment.answer.CommitResultRunnable.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.fragment.answer.AnswerStartFragment$10$2", "", "", "", "void"), 638);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect aspect = CpuAspect.getInstance();
            aspect.beforeRun(joinPoint);
            if (owner.fragment.canUpdateUi()) {
                owner.fragment.handleAnswerResult(result.over, result.right);
            }
        } finally {
            CpuAspect aspect = CpuAspect.getInstance();
            aspect.afterRun(joinPoint);
        }
    }
}
