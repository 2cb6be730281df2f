/*
 * Runnable that TraceParamProvider posts to its background handler to record one page-show event.
 * It sets the behavior cache size to 20. If a page name is present, it posts to the APM
 * personal-event channel a page model built from the logger session id, the page's simple name and
 * the stored timestamp. The whole body sits between CpuAspect enter and exit calls on a join point
 * whose static part is built once at class load.
 */
package com.ximalaya.ting.android.host.manager.trace;

import com.ximalaya.ting.android.apm.XmApm;
import com.ximalaya.ting.android.apm.data.PersonalEvent;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.personalevent.manager.behavior.BehaviorModel;
import com.ximalaya.ting.android.xmlog.XmLogger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PageEventRunnable implements Runnable {
    private static JoinPoint.StaticPart runPoint = null;
    final TraceParamProvider owner;
    final String pageName;
    final long timestamp;

    static {
        initPointcut();
    }

    PageEventRunnable(TraceParamProvider owner, String pageName, long timestamp) {
        this.owner = owner;
        this.pageName = pageName;
        this.timestamp = timestamp;
    }

    private static void initPointcut() {
        Factory factory = new Factory("RequestParamProvider.java", PageEventRunnable.class);
        runPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.xmtrace.RequestParamProvider$2", "", "", "",
                        "void"), 184);
    }

    @Override
    public void run() {
        // A new join point is made per run from the shared static part. The finally block pairs
        // onMethodExit with onMethodEnter even if posting throws.
        JoinPoint joinPoint = Factory.makeJP(runPoint, this, this);
        try {
            CpuAspect.getInstance().onMethodEnter(joinPoint);
            PersonalEvent.behavior.setMaxCacheSize(20);
            if (pageName != null) {
                // report only the simple name of the page class
                String[] parts = pageName.split("\\.");
                // For example, com.app.HomeFragment is reported as HomeFragment. A name made only
                // of dots, such as "..", splits to an empty array and is reported whole.
                XmApm.getInstance()
                        .postPersonalEvent(PersonalEvent.behavior,
                                new BehaviorModel.PageModel(String.valueOf(XmLogger.Control.getSessionId()),
                                        parts.length <= 0 ? pageName : parts[parts.length - 1], String.valueOf(timestamp)).toEvent(),
                                System.currentTimeMillis());
            }
        } finally {
            CpuAspect.getInstance().onMethodExit(joinPoint);
        }
    }
}
