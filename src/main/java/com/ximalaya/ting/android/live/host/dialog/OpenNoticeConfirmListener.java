/*
 * Handles the confirm click of the open live notice dialog. It dismisses the dialog, opens the
 * help page and reports 1 through the fragment's callback, where the cancel listener reports 0.
 * onClick builds an AspectJ join point, reports it to PluginAgent, and gives
 * LambdaViewClickAspectJ an OpenNoticeConfirmClosure. The closure's run calls handleClick.
 */
package com.ximalaya.ting.android.live.host.dialog;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OpenNoticeConfirmListener implements View.OnClickListener {
    /**
     * Assigned by the static initializer at class load, so onClick always has it set.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final OpenLiveNoticeDialogFragment fragment;

    OpenNoticeConfirmListener(OpenLiveNoticeDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point=Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ aspectOf=LambdaViewClickAspectJ.aspectOf();
            aspectOf.onClick(new OpenNoticeConfirmClosure(new Object[]{this,v,point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets a checked throwable from the aspect calls escape onClick without a throws
            // clause.
            throw sneakyThrow(throwable);
        }
    }

    private static void initStaticPart(){
        Factory factory=new Factory("OpenLiveNoticeDialogFragment.java",OpenNoticeConfirmListener.class);
        staticPart=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.ximalaya.ting.android.live.host.dialog.OpenLiveNoticeDialogFragment$1","android.view.View","v","","void"),114);
    }

    static final void handleClick(OpenNoticeConfirmListener listener,View v, JoinPoint point){
        // On an accepted click it dismisses, opens the help page, then reports 1; a fragment the
        // system recreated has no callback, so nothing is reported.
        if (OneClickHelper.getInstance().onClick(v)) {
            listener.fragment.dismiss();
            // The help page is opened from the fragment after dismiss has been called, and before
            // the callback hears of the click.
            listener.fragment.openHelpPage();
            if (listener.fragment.callback != null) {
                listener.fragment.callback.onSuccess(1);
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
