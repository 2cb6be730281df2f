/*
 * Handles the confirm click on the noble guide fragment. It records a trace event, and on an
 * accepted click it dismisses the fragment and forwards the click to the fragment's clickListener.
 * onClick builds an AspectJ join point, reports it to PluginAgent, and gives
 * LambdaViewClickAspectJ a NobleGuideConfirmClosure, whose run calls handleClick.
 */
package com.ximalaya.ting.android.live.host.dialog;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NobleGuideConfirmListener implements View.OnClickListener {

    /**
     * Filled in by the static initializer at class load, before any click can use it.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final LiveMysticalNobleGuideFragment fragment;

    NobleGuideConfirmListener(LiveMysticalNobleGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint point=Factory.makeJP(staticPart,this,this,view);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ aspectOf=LambdaViewClickAspectJ.aspectOf();
            aspectOf.onClick(new NobleGuideConfirmClosure(new Object[]{this,view,point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrowing lets checked throwables from the aspect calls escape onClick, which
            // cannot declare them.
            throw sneakyThrow(throwable);
        }
    }

    private static void initStaticPart(){
        Factory factory=new Factory("LiveMysticalNobleGuideFragment.java",NobleGuideConfirmListener.class);
        staticPart=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.ximalaya.ting.android.live.host.dialog.LiveMysticalNobleGuideFragment$3","android.view.View","v","","void"),62);
    }

    static final void handleClick(NobleGuideConfirmListener listener,View v, JoinPoint point){
        // The trace is recorded before the one-click check, so a click that OneClickHelper refuses
        // is still traced.
        listener.fragment.traceClickEvent();
        if (OneClickHelper.getInstance().onClick(v)) {
            listener.fragment.dismiss();
            // The forward happens only after dismiss. With a null clickListener, the dismissal is
            // the only effect.
            if (listener.fragment.clickListener != null) {
                listener.fragment.clickListener.onClick(v);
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
