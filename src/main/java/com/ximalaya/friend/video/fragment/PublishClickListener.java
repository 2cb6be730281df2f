/*
 * Handles clicks on the publish screen's play control. onClick builds a join point, reports it to
 * the tracing agent, then wraps the real work in a ClickClosure handed to the click aspect.
 * handleClick is that work: it first lets OneClickHelper accept or reject the click, then starts
 * the fragment's video view if one exists. The join point's static part is built once, in the
 * static initializer, before any instance can receive a click.
 */
package com.ximalaya.friend.video.fragment;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PublishClickListener implements View.OnClickListener {
    final PublishVideoFragment  fragment;
    private static JoinPoint.StaticPart staticPart = null;
    PublishClickListener(PublishVideoFragment fragment) {
        this.fragment = fragment;
    }
    static {
        initJoinPoint();
    }
    private static void initJoinPoint(){
        Factory factory = new Factory("PublishVideoFragment.java",PublishClickListener.class);
        staticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.ximalaya.friend.video.fragment.PublishVideoFragment$1","android.view.View","v","","void"),88);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The state array order must match the casts in ClickClosure.run: listener, view, join
            // point.
            LambdaViewClickAspectJ.aspectOf().onClick(new ClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows any Throwable unchanged, checked ones included; writing throw
            // in front lets the compiler treat this path as ending.
            throw sneakyThrow(throwable);
        }
    }
    static final  void handleClick(PublishClickListener listener, View v, JoinPoint joinPoint) {
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        if (listener.fragment.videoView != null) {
            listener.fragment.videoView.start();
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
