/*
 * Click listener for a row's greet button. onClick first reports the click to PluginAgent, then
 * hands a GreetClickClosure to LambdaViewClickAspectJ, which runs the real body. The body forwards
 * the model's uid, the row position and the model to the adapter's clickListener.clickGreet. The
 * static join-point part is built once in the static initializer and reused for every click.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.view.View;

import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.SpaceMeetListModel;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GreetClickListener implements View.OnClickListener {

    final SpaceMeetListAdapter adapter;
    final SpaceMeetListModel model;
    /**
     * Row position captured when the listener is created and passed unchanged to clickGreet.
     */
    final int position;

    GreetClickListener(SpaceMeetListAdapter adapter, SpaceMeetListModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    private static JoinPoint.StaticPart pointcut;

    private static void initPointcut() {
        Factory factory = new Factory("SpaceMeetListAdapter.java", GreetClickListener.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.fragment.spacemeet2.SpaceMeetListAdapter$2", "android.view.View", "v", "", "void"), 152);
    }

    static {
        initPointcut();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, view, joinPoint};
            // The state array order (listener, view, join point) must match the casts in
            // GreetClickClosure.run.
            clickAspect.onClick(new GreetClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any throwable from the aspect calls unchanged, including checked ones that
            // onClick cannot declare.
            throw sneakyThrow(throwable);
        }
    }

    static final void onGreetClickBody(GreetClickListener listener, View view, JoinPoint joinPoint) {
        listener.adapter.clickListener.clickGreet(listener.model.getUid(), listener.position, listener.model);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
