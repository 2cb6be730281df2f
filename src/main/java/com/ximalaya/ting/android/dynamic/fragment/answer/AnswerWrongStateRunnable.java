/*
 * Restyles one answer-sheet item back to its plain look: the default container background, no icon
 * and the default text colour. The body runs between CpuAspect's beforeRun and afterRun, with
 * afterRun in finally so it is reached even if a view call throws.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AnswerWrongStateRunnable implements Runnable {
    /**
     * Shared static join point descriptor, set once by the static initializer before any instance
     * runs.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final AnswerSheetLayout.ItemHolder holder;

    static {
        initJoinPoints();
    }

    AnswerWrongStateRunnable(AnswerSheetLayout.ItemHolder holder) {
        this.holder = holder;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AnswerSheetLayout.java",
                com.ximalaya.ting.android.dynamic.fragment.answer.AnswerWrongStateRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.fragment.answer.AnswerSheetLayout$ItemHolder$2", "", "", "", "void"), 83);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect aspect = CpuAspect.getInstance();
            aspect.beforeRun(joinPoint);
            holder.container.setBackground(AnswerSheetLayout.getDefaultBackground());
            // Resource id 0 clears the icon instead of loading a drawable.
            holder.icon.setImageResource(0);
            holder.label.setTextColor(AnswerSheetLayout.defaultTextColor);
        } finally {
            CpuAspect aspect = CpuAspect.getInstance();
            aspect.afterRun(joinPoint);
        }
    }
}
