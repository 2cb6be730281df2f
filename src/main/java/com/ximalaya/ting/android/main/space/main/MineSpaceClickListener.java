/*
 * Click listener for MineSpaceFragment that passes each click through two tracing aspects before
 * acting on it. onClick builds a join point for the view and reports it to PluginAgent. It then
 * packs the listener, the view and the join point into a MineSpaceClickClosure handed to
 * LambdaViewClickAspectJ. The closure's run calls startVoiceRecordIfEmpty, which opens the
 * voice-record page only when the presenter has no main voice.
 */
package com.ximalaya.ting.android.main.space.main;

import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MineSpaceClickListener implements View.OnClickListener {

    /**
     * Built once in the static block; every onClick call uses it to make a fresh join point.
     */
    private static JoinPoint.StaticPart pointcut = null;
    final MineSpaceFragment fragment;

    static {
        initPointcuts();
    }

    MineSpaceClickListener(MineSpaceFragment mineSpaceFragment) {
        this.fragment = mineSpaceFragment;
    }

    private static void initPointcuts() {
        Factory factory = new Factory("MineSpaceFragment.java", MineSpaceClickListener.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.space.main.MineSpaceFragment$2", "android.view.View", "v", "", "void"), 248);
    }

    @Override
    public void onClick(View view) {
        try {
            // This listener is both the join point's this and its target, and the clicked view is
            // its single argument.
            JoinPoint point = Factory.makeJP(pointcut, this, this, view);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            MineSpaceClickListener mineSpaceClickListener = this;
            // The index order must match MineSpaceClickClosure, which reads the listener at 0, the
            // view at 1 and the join point at 2.
            Object[] args = new Object[3];
            args[0] = mineSpaceClickListener;
            args[1] = view;
            args[2] = point;
            // The actual click handling runs through the closure below
            clickAspect.onClick(new MineSpaceClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspects is rethrown as is rather than wrapped, through the
            // unchecked cast in sneakyRethrow.
            throw sneakyRethrow(throwable);
        }
    }

    /**
     * Static, so the closure can call it with only the contents of its state array; the joinPoint
     * argument is not read.
     */
    static final void startVoiceRecordIfEmpty(MineSpaceClickListener mineSpaceClickListener, View v, JoinPoint joinPoint) {
        // Casts the fragment's presenter to MineSpacePresenter; a null or empty main voice opens
        // the record page, and any non-empty value leaves the click with no effect.
        if (TextUtils.isEmpty(((MineSpacePresenter) mineSpaceClickListener.fragment.presenter).getMainVoice())) {
            mineSpaceClickListener.fragment.startFragment(MainPageRegistry.getInstance().getMainPage().newVoiceRecordFragment());
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable t) throws T {
        throw (T) t;
    }
}
