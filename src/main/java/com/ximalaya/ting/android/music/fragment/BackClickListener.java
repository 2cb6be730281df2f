/*
 * Handles the back button of the background-music screen. Each click builds a join point, reports
 * it to PluginAgent, then hands a BackClickAction closure to LambdaViewClickAspectJ, which calls
 * handleBackClick. The static part used for the join point is created once in the static
 * initializer, so it exists before any click. handleBackClick records a page-click tracking event
 * and then closes the fragment.
 */
package com.ximalaya.ting.android.music.fragment;

import android.view.View;

import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

class BackClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final AddBgMusicFragmentNew fragment;

    static {
        initStaticParts();
    }

    BackClickListener(AddBgMusicFragmentNew addBgMusicFragment) {
        this.fragment = addBgMusicFragment;
    }

    private static void initStaticParts() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("AddBgMusicFragmentNew.java", BackClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.music.fragment.AddBgMusicFragmentNew$1", "android.view.View", "v", "", "void"), 198);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickStaticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, view, joinPoint};
            // The closure carries this listener, the view and the join point in the slot order
            // that BackClickAction.run reads them.
            clickAspect.onClick(new BackClickAction(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void handleBackClick(BackClickListener listener, View v, JoinPoint jp) {
        // The event uses the fragment's category channel, which is read before finishFragment is
        // called.
        new UserTracking(5554, "添加配乐", "button").setItemId("返回").setSrcChannel(listener.fragment.getCategoryChannel()).setSrcModule("roofTool").statIting("pageClick");
        listener.fragment.finishFragment();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
