/*
 * Runnable posted by BackAction to perform a deferred back navigation. It resolves the weakly held
 * container and skips the back when that container was collected or fails checkLifecycle.
 * Otherwise it goes back plainly or to the given page key. Each run is bracketed by CpuAspect
 * beforeRun and afterRun, which share one join point built from a static part that is prepared
 * once when the class loads.
 */
package com.ximalaya.ting.android.host.hybrid.provider.nav;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.hybridview.IHybridContainer;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackDelayedTask implements Runnable {
    final WeakReference containerRef;
    final String pageKey;
    final BackAction owner;

    BackDelayedTask(BackAction owner, WeakReference containerRef, String pageKey) {
        this.owner = owner;
        this.containerRef = containerRef;
        this.pageKey = pageKey;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("BackAction.java", BackDelayedTask.class);
        // The static initializer below calls this before any instance exists, so run never sees
        // staticPart as null.
        BackDelayedTask.staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.hybrid.provider.nav.BackAction$1", "", "", "", "void"), 37);
    }

    @Override
    public void run() {

        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);

            IHybridContainer container = (IHybridContainer) containerRef.get();
            if(container == null || ! container.checkLifecycle()) {
                return;
            }

            // BackAction passes "" when "from" is absent, and that empty key selects the plain
            // back(false) path.
            if (TextUtils.isEmpty(pageKey)) {
                container.back(false);
            } else {
                container.backWithPageKey(false, pageKey);
            }

        } finally {
            // afterRun is in finally so it always pairs with beforeRun, including the early return
            // when the container is gone.
            CpuAspect.getInstance().afterRun(joinPoint);
        }

    }

    private static JoinPoint.StaticPart staticPart;

    static {
        initStaticParts();
    }

}
