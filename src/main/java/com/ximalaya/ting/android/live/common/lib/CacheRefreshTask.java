/*
 * A background job posted by TemplateCallback after a successful fetch. It empties the manager's
 * id-to-path cache and then rebuilds it from the new template map through cacheTemplates. The body
 * runs between CPU-monitor enter and exit calls, with the exit in a finally so it fires even if
 * caching throws.
 */
package com.ximalaya.ting.android.live.common.lib;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

class CacheRefreshTask implements Runnable {
    final TemplateCallback outer;
    final Map templateMap;

    CacheRefreshTask(TemplateCallback outer, Map templateMap) {
        this.outer = outer;
        this.templateMap = templateMap;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(joinPointRun, this, this);
        try {
            CpuAspect.getInstance().onMethodEnter(joinPoint);
            // The clear happens outside cacheTemplates' lock, before the rebuild starts.
            if (outer.manager.pathById != null) {
                outer.manager.pathById.clear();
            }
            outer.manager.cacheTemplates(templateMap);
        } finally {
            CpuAspect.getInstance().onMethodExit(joinPoint);
        }
    }

    /**
     * Describes this run method to the CPU monitor; the static initializer fills it once, before
     * any run.
     */
    private static JoinPoint.StaticPart joinPointRun = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LiveTemplateManager.java", CacheRefreshTask.class);
        joinPointRun = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.lib.LiveTemplateManager$1$1", "", "", "", "void"), 201);
    }

}
