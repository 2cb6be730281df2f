/*
 * Click listener for the rule screen's confirm action. It hides the soft keyboard, then hands
 * roomRule back as the finish data and closes the fragment. onClick builds a join point from
 * ajc$tjp_0, reports it to PluginAgent, and passes LambdaViewClickAspectJ a RuleClickClosure. That
 * closure's run calls hideInputAndFinish with the listener, view and join point.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class RuleOkClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final EntHallSetRoomRuleFragment fragment;

    RuleOkClickListener(EntHallSetRoomRuleFragment entHallSetRoomRuleFragment) {
        this.fragment = entHallSetRoomRuleFragment;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("EntHallSetRoomRuleFragment.java", RuleOkClickListener.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.fragment.EntHallSetRoomRuleFragment$4", "android.view.View", "v", "", "void"), 175);
    }

    @Override
    public void onClick(View view) {
        try {
            // The clicked view is included as the join point's argument for the tracing hooks.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new RuleClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The fragment's inputMethodManager and ruleInput must be non-null by the time of the click,
     * since both are dereferenced before any check.
     */
    static final void hideInputAndFinish(RuleOkClickListener ruleOkClickListener, View view, JoinPoint joinPoint) {
        // Flag 0 hides the keyboard with neither the HIDE_IMPLICIT_ONLY nor the HIDE_NOT_ALWAYS
        // restriction. This also undoes a forced show.
        ruleOkClickListener.fragment.inputMethodManager.hideSoftInputFromWindow(ruleOkClickListener.fragment.ruleInput.getWindowToken(), 0);
        if (!(ruleOkClickListener.fragment.ruleInput == null || ruleOkClickListener.fragment.ruleInput.getText() == null)) {
            // Returns roomRule, not the text read here. When the input or its text is null,
            // the fragment stays open and no data is set.
            ruleOkClickListener.fragment.setFinishCallBackData(ruleOkClickListener.fragment.roomRule);
            ruleOkClickListener.fragment.finishFragment();
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        ajc$preClinit();
    }
}
