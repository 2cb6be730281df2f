/*
 * Click listener that opens the create-post page through the main action router. Each tap builds a
 * join point, reports it to PluginAgent and then hands a TopicClickClosure to
 * LambdaViewClickAspectJ, and the closure opens the page. A second static join point describes the
 * printStackTrace call that is made when routing fails.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.view.View;

import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TopicClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart printStackTraceJoinPoint = null;
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    final TopicDynamicRecyclerAdapter adapter;

    TopicClickListener(TopicDynamicRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TopicDynamicRecyclerAdapter.java", TopicClickListener.class);
        // Describes the printStackTrace call made in openCreateDynamicFragment, so LogAspect can
        // be told about it.
        printStackTraceJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 296);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.adapter.TopicDynamicRecyclerAdapter$1", "android.view.View", "v", "", "void"), 294);
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point records this listener and the tapped view, and is shared by both
            // aspect calls below.
            JoinPoint thisJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(thisJoinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new TopicClickClosure(new Object[]{this, v, thisJoinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The throw only satisfies the compiler's flow check, since rethrow never returns
            // normally.
            throw rethrow(throwable);
        }
    }

    final static void openCreateDynamicFragment(TopicClickListener listener, View v, JoinPoint thisJoinPoint) {
        try {
            Router.getMainActionRouter().getFragmentAction().startCreateDynamicFragment();
        } catch (Exception exception) {
            // The join point is built before printing so that LogAspect gets the failing listener
            // and the exception.
            JoinPoint e = Factory.makeJP(printStackTraceJoinPoint, listener, exception);

            try {
                exception.printStackTrace();
            } finally {
                // Kept in finally so LogAspect is notified even if printing the stack trace
                // throws.
                LogAspect.getInstance().afterPrintStackTrace(e);
            }
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
