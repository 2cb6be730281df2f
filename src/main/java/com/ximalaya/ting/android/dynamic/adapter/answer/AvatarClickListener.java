/*
 * Forwards a click to an avatar image: each onClick reports the event to two tracing aspects and
 * ends by calling performClick on the RoundImageView given at construction. onClick builds a
 * JoinPoint from the class-wide static part and hands it to PluginAgent. It then wraps this
 * listener, the clicked view and the join point in a UserSpaceClickClosure for
 * LambdaViewClickAspectJ, whose run calls performAvatarClick with those three slots.
 */
package com.ximalaya.ting.android.dynamic.adapter.answer;

import android.view.View;

import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

class AvatarClickListener implements View.OnClickListener {
    final RankingListAdapter adapter;
    final RoundImageView avatarView;

    AvatarClickListener(RankingListAdapter adapter, RoundImageView avatarView) {
        this.adapter = adapter;
        this.avatarView = avatarView;
    }

    /**
     * Built once when the class loads and shared by every instance; it describes an onClick(View)
     * execution, and each click only adds this listener and the view to it.
     */
    private static JoinPoint.StaticPart tracePart = null;
    static {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("RankingListAdapter.java", AvatarClickListener.class);
        tracePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.adapter.answer.RankingListAdapter$5", "android.view.View", "v", "", "void"), 198);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(tracePart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
            Object[] objArr = {this, v, joinPoint};
            lambdaViewClickAspectJ.onClick(new UserSpaceClickClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The join point argument is not read; performClick runs whatever click listener the avatar
     * view itself has, if any.
     */
    static final void performAvatarClick(AvatarClickListener listener, View v, JoinPoint j) {
        listener.avatarView.performClick();
    }

    // Rethrows checked throwables from the aspects without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
