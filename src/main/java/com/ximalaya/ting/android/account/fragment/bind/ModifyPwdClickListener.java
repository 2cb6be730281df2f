/*
 * Click listener for ModifyPwdFragment. Each click is reported to PluginAgent as the execution
 * join point built in createJoinPoint. The click aspect then receives a closure over this
 * listener, the view and the join point. performClick holds the action itself: hide the soft
 * keyboard, then close the fragment.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.view.View;

import com.ximalaya.ting.android.host.util.view.SoftInputUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ModifyPwdClickListener implements View.OnClickListener {
    final ModifyPwdFragment fragment;

    ModifyPwdClickListener(ModifyPwdFragment frag) {
        fragment = frag;
    }

    private static void createJoinPoint() {
        Factory factory = new Factory("ModifyPwdFragment.java", ModifyPwdClickListener.class);
        // The static part names the fragment's file and its inner listener, so tracking credits
        // these clicks to ModifyPwdFragment.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.bind.ModifyPwdFragment$1", "android.view.View", "v", "", "void"), 62);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            clickAspect.onClick(new BindClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void performClick(ModifyPwdClickListener listener, View v, JoinPoint joinPoint) {
        // The keyboard is hidden before finishFragment so it does not stay open once the page
        // closes.
        SoftInputUtil.hideSoftInput(listener.fragment);
        listener.fragment.finishFragment();
    }

    /**
     * Rethrows any Throwable unchanged through an unchecked generic cast. The return type only
     * lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        createJoinPoint();
    }
}
