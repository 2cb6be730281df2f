/*
 * Starts a quiz through the adapter's quizListener when clicked. onClick builds a JoinPoint from
 * the class-wide static part, reports it to PluginAgent, then passes a StartQuizClickClosure
 * holding this listener, the view and the join point to LambdaViewClickAspectJ.
 * handleQuizStartClick is the guarded body: it drops clicks rejected by OneClickHelper and does
 * nothing while the adapter has no quizListener.
 */
package com.ximalaya.ting.android.dynamic.adapter.answer;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

class QuizStartClickListener implements View.OnClickListener {
    final RankingListAdapter adapter;

    QuizStartClickListener(RankingListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Created once at class load and reused for every click; only this listener and the clicked
     * view change between join points.
     */
    private static JoinPoint.StaticPart tracePart = null;
    static {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("RankingListAdapter.java", QuizStartClickListener.class);
        tracePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.adapter.answer.RankingListAdapter$3", "android.view.View", "v", "", "void"), 139);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(tracePart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
            Object[] objArr = {this, v, joinPoint};
            lambdaViewClickAspectJ.onClick(new StartQuizClickClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleQuizStartClick(final QuizStartClickListener qc, View v, JoinPoint j) {
        if(!OneClickHelper.getInstance().onClick(v)) return;
        // quizListener is read from the adapter when the click runs, so a listener set on the
        // adapter after this object was built is still used.
        if(null != qc.adapter.quizListener){
            qc.adapter.quizListener.startQuiz();
        }
    }

    // Rethrows checked throwables from the aspects without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
