/*
 * Opens another user's space page when a ranking entry is tapped, using the uid of the
 * AuthorInfoModel captured at construction. onClick builds a JoinPoint from the shared static
 * part, reports it to PluginAgent, and gives LambdaViewClickAspectJ a QuizStartClickClosure, whose
 * run calls openUserSpace with the listener, view and join point it was given. openUserSpace asks
 * the MainPageRegistry's main page for an other-space fragment for that uid and starts it through
 * FragmentNavigator without animation.
 */
package com.ximalaya.ting.android.dynamic.adapter.answer;

import android.view.View;

import com.ximalaya.ting.android.dynamic.model.AuthorInfoModel;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

class TopRankUserSpaceClickListener implements View.OnClickListener {
    final RankingListAdapter adapter;
    final AuthorInfoModel model;

    TopRankUserSpaceClickListener(RankingListAdapter adapter, AuthorInfoModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    /**
     * Created once per class load and shared by every instance; each click builds a fresh join
     * point from it carrying this listener and the clicked view.
     */
    private static JoinPoint.StaticPart tracePart = null;
    static {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("RankingListAdapter.java", TopRankUserSpaceClickListener.class);
        tracePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.adapter.answer.RankingListAdapter$4", "android.view.View", "v", "", "void"), 192);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(tracePart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
            // QuizStartClickClosure casts slot 0 to TopRankUserSpaceClickListener, so passing any other
            // listener type here throws ClassCastException.
            Object[] objArr = {this, v, joinPoint};
            lambdaViewClickAspectJ.onClick(new QuizStartClickClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void openUserSpace(final TopRankUserSpaceClickListener listener, View v, JoinPoint j) {
        // The uid is read from the model when the click runs, not when the listener is built, so a
        // later change to that field is what gets opened.
        FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(listener.model.uid));
    }

    // Rethrows checked throwables from the aspects without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
