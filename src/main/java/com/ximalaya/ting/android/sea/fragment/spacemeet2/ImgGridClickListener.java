/*
 * Handles a tap on one grid thumbnail. onClick reports the click to PluginAgent, then hands a
 * FilterClickClosure to LambdaViewClickAspectJ's click advice; proceeding runs handleClick.
 * handleClick uploads a click tracking event for the current page and opens the adapter's preview
 * at the stored position.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImgGridClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    /**
     * Adapter and position are fixed when the item is bound; position indexes the adapter's
     * imageViewer items.
     */
    final ImgGridAdapter adapter;
    final int position;

    private static void ajc$preClinit() {
        Factory factory = new Factory("ImgGridAdapter.java", ImgGridClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.fragment.spacemeet2.ImgGridAdapter$1", "android.view.View", "v", "", "void"), 84);
    }

    @Override
    public void onClick(View v) {
        try {
            // PluginAgent receives the join point before the aspect runs, so its tracking happens
            // whether or not the advice proceeds.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
            Object[] stateArr = {this, v, joinPoint};
            lambdaViewClickAspectJ.onClick(new FilterClickClosure(stateArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    ImgGridClickListener(ImgGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Parameter order must match the state array built in onClick, since FilterClickClosure
     * unpacks it by index.
     */
    static final void handleClick(ImgGridClickListener listener, View view, JoinPoint joinPoint) {
        new XMTraceApi.EventBuilder().click(39697).put("currPage", "code-spacemeeting").upload();
        listener.adapter.imageViewer.startPreview(listener.position);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
