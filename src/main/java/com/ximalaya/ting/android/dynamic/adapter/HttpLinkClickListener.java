/*
 * Handles taps on an HTTP link node by opening a NativeHybridFragment built from the node's url.
 * onClick builds a join point from the shared static part and reports it to PluginAgent. It then
 * packs the listener, view and join point into a NewViewClickClosure and passes it to
 * LambdaViewClickAspectJ. handleClick navigates only when OneClickHelper accepts the click.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.common.model.dynamic.item.HttpLinkNode;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HttpLinkClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every instance; each onClick call derives
     * its join point from it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final DynamicContentAdapterNew adapter;
    final HttpLinkNode node;

    static {
        initJoinPoint();
    }

    HttpLinkClickListener(DynamicContentAdapterNew this_, HttpLinkNode node) {
        this.adapter = this_;
        this.node = node;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("DynamicContentAdapterNew.java", HttpLinkClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.adapter.DynamicContentAdapterNew$4", "android.view.View", "v", "", "void"), 376);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // Packed in the same order as the other click listeners here: listener, view, join
            // point.
            Object[] state = {this, v, joinPoint};
            // 69648: flags of the around closure
            clickAspect.onClick(new NewViewClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // onClick cannot declare checked exceptions, so any throwable from the aspects is
            // rethrown unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(HttpLinkClickListener listener, View v, JoinPoint joinPoint) {
        if (OneClickHelper.getInstance().onClick(v)) {
            // The node is fixed when the listener is built, but its url is read only at click
            // time; true is passed as newInstanceByUrl's second argument.
            FragmentNavigator.startFragmentNoAnim(NativeHybridFragment.newInstanceByUrl(listener.node.url, true));
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets the original throwable, checked or not, escape as is.
        throw (T) thrown;
    }
}
