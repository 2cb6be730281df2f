/*
 * Runnable that deletes the shared preference entry of each menu item a TestMenuManager holds,
 * keyed by the item's key, using the application context. The loop is bracketed by CpuAspect
 * beforeRun and afterRun around a join point built from a static part made at class load.
 */
package com.ximalaya.ting.android.main.activity.test;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.router.main.ITestManager;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RemoveOpsRunnable implements Runnable {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final TestMenuManager manager;

    static {
        ajc$preClinit();
    }

    RemoveOpsRunnable(TestMenuManager mm) {
        manager = mm;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // Walks the manager's own list. An empty list removes nothing, and a duplicate key is
            // simply removed again.
            for (ITestManager.MenuItem2 item : manager.menuItems) {
                SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).removeByKey(item.key);
            }
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TestManager.java", RemoveOpsRunnable.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.activity.test.TestManager$2", "", "", "", "void"), 173);
    }
}
