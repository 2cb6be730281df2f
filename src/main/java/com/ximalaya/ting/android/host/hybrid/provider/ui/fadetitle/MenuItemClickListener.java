/*
 * Handles a tap on one menu item of the fade title bar. Each listener is bound to a single
 * MenuItemHolder. A click builds an AspectJ join point, reports it to PluginAgent, then passes
 * LambdaViewClickAspectJ a MenuItemClickClosure, whose run forwards to the holder's
 * onMenuItemClicked.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui.fadetitle;

import android.view.View;

import com.ximalaya.ting.android.hybridview.view.MenuItemHolder;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 菜单项点击
 */
class MenuItemClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by all menu item listeners.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    final DefaultFadeTitleView titleView;
    final MenuItemHolder menuHolder;

    static {
        initStaticParts();
    }

    MenuItemClickListener(DefaultFadeTitleView titleView, MenuItemHolder holder) {
        this.titleView = titleView;
        this.menuHolder = holder;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("DefaultFadeTitleView.java", MenuItemClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.ximalaya.ting.android.host.hybrid.provider.ui.fadetitle.DefaultFadeTitleView$4",
                        "android.view.View", "v", "", "void"), 303);
    }

    @Override
    public void onClick(View v) {
        // 点击先交给埋点切面，再由闭包执行实际逻辑
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, point};
            // The state order listener, view, join point is what MenuItemClickClosure.run casts
            // back.
            clickAspect.onClick(new MenuItemClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Throws the caught Throwable as it is, without wrapping it.
            throw rethrow(thrown);
        }
    }

    static final void performMenuItemClick(MenuItemClickListener listener, View v, JoinPoint point) {
        // The view and join point are not used; the holder alone decides what the click does.
        listener.menuHolder.onMenuItemClicked();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
