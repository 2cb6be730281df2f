/*
 * Closes the storage list page on click. The click is reported to the tracing agent, then routed
 * through the click aspect inside a StorageListClickClosure, whose run calls finishPage to finish
 * the fragment. The static initializer builds the onClick join point descriptor before any click
 * arrives.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StorageListClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickPoint = null;

    final StorageListFragment fragment;

    static {
        initJoinPoints();
    }

    StorageListClickListener(StorageListFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StorageListFragment.java", StorageListClickListener.class);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.fragment.StorageListFragment$1", "android.view.View", "v", "", "void"), 55);
    }

    @Override
    public void onClick(View view) {
        try {
            // The join point records this listener and the clicked view for both aspects.
            JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, view, joinPoint};
            // The fragment finishes only if the aspect invokes the closure.
            clickAspect.onClick(new StorageListClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves onClick unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    static final void finishPage(StorageListClickListener listener, View view, JoinPoint joinPoint) {

        listener.fragment.finishFragment();
    }

    // rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
