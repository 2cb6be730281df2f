/*
 * Handles taps on a title-bar menu item. onClick builds an AspectJ join point, reports it to
 * PluginAgent and hands LambdaViewClickAspectJ a MenuClickClosure with this listener, the view and
 * the join point; the closure's run calls handleMenuClick, which forwards the tap to the
 * MenuItemHolder given at construction. ajc$tjp_0 is set once in the static initializer.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui;

import android.view.View;

import com.ximalaya.ting.android.hybridview.view.MenuItemHolder;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MenuClickListener implements View.OnClickListener {
    final DefaultTitleView titleView;
    final MenuItemHolder menuHolder;

    MenuClickListener(DefaultTitleView titleView, MenuItemHolder menuHolder) {
        this.titleView = titleView;
        this.menuHolder = menuHolder;
    }


    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // Order must match MenuClickClosure.run: 0 listener, 1 view, 2 join point.
            Object[] state = {this, v, joinPoint};
            clickAspect.onClick(new MenuClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleMenuClick(MenuClickListener binder, View v, JoinPoint joinPoint) {
        // The view and join point are not used; the holder alone decides what the menu item does.
        binder.menuHolder.onMenuItemClicked();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final void ajc$postClinit() {
        Factory fac = new Factory("DefaultTitleView.java", MenuClickListener.class);
        ajc$tjp_0 = fac.makeSJP("method-execution", fac.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.hybrid.provider.ui.DefaultTitleView$3", "android.view.View", "v", "", "void"), 325);
    }

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {

        // Runs after the null field initializer above, so the static part stays set.
        ajc$postClinit();
    }
}
