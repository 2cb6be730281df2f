/*
 * Click listener for a plain TestMenuManager menu item. A click is traced by PluginAgent, then
 * passed to LambdaViewClickAspectJ inside a ManagerClickClosure, whose run calls handleClick.
 * handleClick notifies the manager's listeners with a false checked flag and, for the
 * debug_clear_menus key, clears the menus afterwards.
 */
package com.ximalaya.ting.android.main.activity.test;

import android.view.View;

import com.ximalaya.ting.android.host.manager.router.main.ITestManager;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ManagerClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final TestMenuManager manager;
    final ITestManager.MenuItem2 item;

    static {
        ajc$preClinit();
    }

    ManagerClickListener(TestMenuManager mm, ITestManager.MenuItem2 it) {
        manager = mm;
        item = it;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new ManagerClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TestManager.java", ManagerClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.activity.test.TestManager$4", "android.view.View", "v", "", "void"), 217);
    }

    static final void handleClick(ManagerClickListener listener, View view, JoinPoint joinPoint) {
        // A click carries no checked state, so false is passed. For the clear entry, the
        // notification happens before clearMenus runs.
        listener.manager.notifyListeners(view, false, listener.item);
        if ("debug_clear_menus".equals(listener.item.key)) {
            listener.manager.clearMenus();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
