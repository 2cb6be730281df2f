/*
 * Restyles one answer-sheet item to show that it was the right answer. The item gets the layout's
 * right-answer background, the right-answer icon and the highlight text colour. The body runs
 * between CpuAspect's beforeRun and afterRun, and afterRun sits in finally so it is reached even
 * if a view call throws.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.dynamic.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AnswerRightStateRunnable implements Runnable {
    /**
     * Static join point descriptor built once by the static initializer and shared by every
     * instance; run passes it to Factory.makeJP for each call.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final AnswerSheetLayout.ItemHolder holder;

    static {
        initJoinPoints();
    }

    AnswerRightStateRunnable(AnswerSheetLayout.ItemHolder holder) {
        this.holder = holder;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AnswerSheetLayout.java",
                com.ximalaya.ting.android.dynamic.fragment.answer.AnswerRightStateRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.fragment.answer.AnswerSheetLayout$ItemHolder$1", "", "", "", "void"), 76);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect aspect = CpuAspect.getInstance();
            aspect.beforeRun(joinPoint);
            holder.container.setBackground(AnswerSheetLayout.getRightBackground());
            holder.icon.setImageResource(R.drawable.dynamic_ic_answer_right);
            holder.label.setTextColor(AnswerSheetLayout.highlightTextColor);
        } finally {
            CpuAspect aspect = CpuAspect.getInstance();
            aspect.afterRun(joinPoint);
        }
    }
}
