/*
 * Handles the cancel click of the open live notice dialog. It dismisses the dialog and reports 0
 * through the fragment's callback, which lets the caller tell it apart from the confirm listener's
 * 1. onClick builds an AspectJ join point, reports it to PluginAgent, and gives
 * LambdaViewClickAspectJ an OpenNoticeCancelClosure. The closure's run calls handleClick.
 */
package com.ximalaya.ting.android.live.host.dialog;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OpenNoticeCancelListener implements View.OnClickListener {
    /**
     * Set by the static initializer when the class loads, before any click builds a join point
     * from it.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final OpenLiveNoticeDialogFragment fragment;

    OpenNoticeCancelListener(OpenLiveNoticeDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point=Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ aspectOf=LambdaViewClickAspectJ.aspectOf();
            aspectOf.onClick(new OpenNoticeCancelClosure(new Object[]{this,v,point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrowing lets checked throwables from the aspect calls leave onClick, which cannot
            // declare them.
            throw sneakyThrow(throwable);
        }
    }

    private static void initStaticPart(){
        Factory factory=new Factory("OpenLiveNoticeDialogFragment.java",OpenNoticeCancelListener.class);
        staticPart=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.ximalaya.ting.android.live.host.dialog.OpenLiveNoticeDialogFragment$2","android.view.View","v","","void"),130);
    }

    static final void handleClick(OpenNoticeCancelListener listener,View v, JoinPoint point){
        // On an accepted click it dismisses, then reports 0; a fragment the system recreated has no
        // callback, so nothing is reported.
        if (OneClickHelper.getInstance().onClick(v)) {
            listener.fragment.dismiss();
            // 0 is this path's result. OpenNoticeConfirmListener passes 1 to the same callback.
            if (listener.fragment.callback != null) {
                listener.fragment.callback.onSuccess(0);
            }
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initStaticPart();
    }
}
