/*
 * Closes the noble guide fragment when its view is clicked, after passing the click through two
 * tracking aspects. onClick builds an AspectJ join point from the class's shared static part and
 * reports it to PluginAgent. It then hands LambdaViewClickAspectJ a NobleClickClosure that carries
 * this listener, the view and the join point. handleClick does the closing itself.
 */
package com.ximalaya.ting.android.live.host.dialog;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NobleGuideCloseListener implements View.OnClickListener {

    /**
     * Set once by the static initializer when the class loads, so it is ready before any onClick
     * builds a join point from it.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final LiveMysticalNobleGuideFragment fragment;

    NobleGuideCloseListener(LiveMysticalNobleGuideFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point=Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ aspectOf=LambdaViewClickAspectJ.aspectOf();
            aspectOf.onClick(new NobleClickClosure(new Object[]{this,v,point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrowing here lets a checked throwable from the aspect calls leave onClick, whose
            // signature cannot declare one.
            throw sneakyThrow(throwable);
        }
    }

    private static void initStaticPart(){
        Factory factory=new Factory("LiveMysticalNobleGuideFragment.java",NobleGuideCloseListener.class);
        staticPart=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.ximalaya.ting.android.live.host.dialog.LiveMysticalNobleGuideFragment$1","android.view.View","v","","void"),43);
    }

    /**
     * Dismisses only when OneClickHelper accepts the click for v. A refused click changes nothing.
     */
    static final void handleClick(NobleGuideCloseListener listener, View v, JoinPoint point){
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
