/*
 * Dismisses the noble guide fragment when its view is clicked, with the same tracking path as the
 * other dialog listeners. onClick builds an AspectJ join point from the static part, reports it to
 * PluginAgent, and wraps the listener, view and join point in a NobleGuideDismissClosure for
 * LambdaViewClickAspectJ. The closure's run calls handleClick, which does the dismissing.
 */
package com.ximalaya.ting.android.live.host.dialog;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NobleGuideDismissListener implements View.OnClickListener {

    /**
     * Assigned in the static initializer at class load, so onClick never sees it unset.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final LiveMysticalNobleGuideFragment fragment;

    NobleGuideDismissListener(LiveMysticalNobleGuideFragment mysticalNobleGuideFragment) {
        this.fragment = mysticalNobleGuideFragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point=Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ aspectOf=LambdaViewClickAspectJ.aspectOf();
            aspectOf.onClick(new NobleGuideDismissClosure(new Object[]{this,v,point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets a checked throwable from the aspect calls propagate out of onClick without a
            // throws clause.
            throw sneakyThrow(throwable);
        }
    }

    private static void initStaticPart(){
        Factory factory=new Factory("LiveMysticalNobleGuideFragment.java",NobleGuideDismissListener.class);
        staticPart=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.ximalaya.ting.android.live.host.dialog.LiveMysticalNobleGuideFragment$2","android.view.View","v","","void"),51);
    }

    /**
     * Dismisses only when OneClickHelper accepts the click for v. Otherwise the click has no
     * effect.
     */
    static final void handleClick(NobleGuideDismissListener listener,View v, JoinPoint point){
        if (OneClickHelper.getInstance().onClick(v)) {
            listener.fragment.dismiss();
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
