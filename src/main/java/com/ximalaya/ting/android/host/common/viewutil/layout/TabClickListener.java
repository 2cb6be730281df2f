/*
 * Click listener for one tab of a TabChooseView, built with that tab's position and item. A click
 * is reported to the tracing agent, then wrapped in a TabClickClosure and handed to the click
 * aspect. When the closure runs, selectTab writes the selection into the view's shared
 * selectedIndex.
 */
package com.ximalaya.ting.android.host.common.viewutil.layout;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TabClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final TabChooseView tabView;
    final int position;
    final TabChooseView.TabItem item;

    static {
        initAspect();
    }

    TabClickListener(TabChooseView view,int pos,TabChooseView.TabItem tabItem) {
        tabView = view;
        position =pos;
        item = tabItem;
    }

    private static void initAspect() {
        Factory localFactory = new Factory("TabChooseView.java", TabClickListener.class);
        ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.common.viewutil.layout.TabChooseView$1", "android.view.View", "v", "", "void"), 98);
    }

    public void onClick(View paramView) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspectJ = LambdaViewClickAspectJ.aspectOf();
            Object[] arrayOfObject = {this, paramView, joinPoint};
            // The state order this, view, join point matches what TabClickClosure reads.
            aspectJ.onClick(new TabClickClosure(arrayOfObject).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void selectTab(TabClickListener paramTabClickListener, View paramView, JoinPoint paramJoinPoint) {
        // Clicking the tab that is already selected does nothing, so the listener fires only on a
        // change.
        if (paramTabClickListener.tabView.selectedIndex == paramTabClickListener.position) {
            return;
        }
        // The index is set before the callback, so a listener that reads the view sees the new
        // selection. Styles are refreshed afterward, whether or not a listener is set.
        paramTabClickListener.tabView.selectedIndex = paramTabClickListener.position;
        if (paramTabClickListener.tabView.itemClickListener != null) {
            paramTabClickListener.tabView.itemClickListener.onItemClick(paramTabClickListener.position, paramTabClickListener.item);
        }
        paramTabClickListener.tabView.refreshStyles();
    }

    /**
     * Rethrows a checked throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
