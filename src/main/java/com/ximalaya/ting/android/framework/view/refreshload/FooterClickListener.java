/*
 * Handles a click on the list footer by asking the owning RefreshLoadMoreListView to load more,
 * with the click routed through two aspects first. The static initializer builds one join-point
 * description per class load. Each onClick builds a join point from it and hands it to the
 * PluginAgent aspect. It then wraps the same listener, view and join point in a FooterClickClosure
 * for the LambdaViewClickAspectJ aspect; running that closure reaches onClickInternal and so
 * onLastItemVisible. Any Throwable from either aspect is rethrown unchanged.
 */
package com.ximalaya.ting.android.framework.view.refreshload;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FooterClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    /**
     * Owning list that onClickInternal dereferences, so it has to be non-null for a click to work.
     */
    final RefreshLoadMoreListView outer;

    private static void initJoinPoints() {
        Factory factory = new Factory("RefreshLoadMoreListView.java", FooterClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution"
                , factory.makeMethodSig("1", "onClick"
                        , "com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView$1"
                        , "android.view.View", "v", ""
                        , "void")
                , 131);
    }

    static {
        initJoinPoints();
    }

    FooterClickListener(RefreshLoadMoreListView refreshLoadMoreListView) {
        this.outer = refreshLoadMoreListView;
    }

    /**
     * Does the real click work: v and joinPoint are ignored, and it runs the same load-more check
     * as scrolling to the last item.
     */
    static final void onClickInternal(FooterClickListener footerClickListener, View v, JoinPoint joinPoint) {
        footerClickListener.outer.onLastItemVisible();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        try {
            // The join point records this listener as both this and target, with v as its only
            // argument. The same object goes into the closure state, so both aspects see one join
            // point.
            JoinPoint join = Factory.makeJP(clickJoinPoint, (Object) this, (Object) this, (Object) v);
            PluginAgent.aspectOf().onClick(join);
            LambdaViewClickAspectJ aspectOf = LambdaViewClickAspectJ.aspectOf();
            aspectOf.onClick(new FooterClickClosure(new Object[]{this, v, join}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 将切面抛出的受检异常原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable propagates without wrapping. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
