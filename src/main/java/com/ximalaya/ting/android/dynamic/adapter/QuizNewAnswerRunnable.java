/*
 * When run, starts the fragment that the registry's main page builds through newAnswerFragment for
 * the quiz's content id. The navigation is bracketed by CpuAspect beforeRun and afterRun calls on
 * one join point, built from a static part shared by all instances.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class QuizNewAnswerRunnable implements Runnable {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final DynamicContentAdapterQuiz quiz;

    static {
        initJoinPoint();
    }

    QuizNewAnswerRunnable(DynamicContentAdapterQuiz quiz) {
        this.quiz = quiz;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("DynamicContentAdapterQuiz.java", QuizNewAnswerRunnable.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.adapter.DynamicContentAdapterQuiz$1", "", "", "", "void"), 73);
    }

    @Override // java.lang.Runnable
    public void run() {
        // Created before the try so that the finally block can pass the same join point to
        // afterRun.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // The content is read when the runnable runs, not when it is created.
            FragmentNavigator.startFragmentWithCover(MainPageRegistry.getInstance().getMainPage()
                    .newAnswerFragment(quiz.detailContent.contentId));
        } finally {
            // Runs even if beforeRun or the navigation throws, so each run ends with afterRun;
            // with no catch, the exception still propagates.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
