/*
 * Click listener that TabNavigatorAdapter attaches to each tab title. It keeps the adapter and the
 * tab index. A click passes through the click-tracing aspects and ends in selectTab, which moves
 * the fragment's ViewPager to that index.
 */
package com.ximalaya.ting.android.sea.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TabClickListener implements View.OnClickListener {

    /**
     * Static description of the intercepted onClick join point. It is built once by ajc$preClinit
     * and reused for every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final TabNavigatorAdapter tabNavigator;
    final int tabIndex;

    static {
        // This must run before any onClick, because makeJP reads ajc$tjp_0.
        ajc$preClinit();
    }

    TabClickListener(TabNavigatorAdapter tabNavigator, int tabIndex) {
        this.tabNavigator = tabNavigator;
        this.tabIndex = tabIndex;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("VoiceTabFragment.java", TabClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.fragment.VoiceTabFragment$2$1", "android.view.View",
                "v", "", "void"), 169);
    }

    @Override
    public void onClick(View v) {
        try {
            // The click runs through the tracing aspects before reaching selectTab.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The slot order here must match the casts in TabClickClosure.run.
            Object[] closureArgs = {this, v, joinPoint};
            clickAspect.onClick(new TabClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, is rethrown unchanged through rethrow$. Its unchecked
            // generic cast means onClick need not declare the exception.
            throw rethrow$(throwable);
        }
    }

    static final void selectTab(TabClickListener listener, View v, JoinPoint joinPoint) {
        // tabIndex is fixed when the title view is created, so the title built at index 0 always
        // selects page 0.
        listener.tabNavigator.voiceTabFragment.viewPager.setCurrentItem(listener.tabIndex);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
