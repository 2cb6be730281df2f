/*
 * Click listener that requests the home entrance data, with the request routed through two
 * aspects. PluginAgent is told of the click first, then LambdaViewClickAspectJ receives a closure
 * that calls handleClick when it proceeds. Checked throwables from that chain are rethrown
 * unchecked.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SpaceMeetOpenClickListener implements View.OnClickListener  {
    private static JoinPoint.StaticPart staticPart = null;

    final SpaceMeetHomeFragment2 fragment;

    SpaceMeetOpenClickListener(SpaceMeetHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            // The state array order must match the casts in SpaceMeetClickClosure.run: listener,
            // view, join point.
            LambdaViewClickAspectJ.aspectOf().onClick(new SpaceMeetClickClosure(new Object[]{
                    this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            // sneakyThrow always throws; the throw keyword in front only lets the compiler treat
            // this line as ending the path.
            throw sneakyThrow(e);
        }
    }

    static final void handleClick(SpaceMeetOpenClickListener listener, View v, JoinPoint point) {
        listener.fragment.requestHomeEntrance();
    }
    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("SpaceMeetHomeFragment2.java", SpaceMeetOpenClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.fragment.spacemeet2.SpaceMeetHomeFragment2$15", "android.view.View", "v", "", "void"), 945);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
