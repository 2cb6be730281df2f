/*
 * Wraps a Runnable for one request so that it runs only while the request is not canceled, and
 * reports each run to the CPU monitor aspect.
 */
package app.http;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

public class SchedulerTask implements Runnable{

    private static JoinPoint.StaticPart runPart = null;

    private final Runnable task;
    public final HttpRequest request;

    static {
        initJoinPoints();
    }

    public SchedulerTask(HttpRequest request, Runnable task) {
        this.request = request;
        this.task = task;
    }

    // Join point metadata reported to the CPU monitor aspect around run
    private static void initJoinPoints() {
        Factory factory = new Factory("SchedulerTask.java", SchedulerTask.class);
        runPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.httpclient.SchedulerTask", "", "", "", "void"), 18);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(joinPoint);
            // The check and the task share the tag lock with schedule and cancelAll in the
            // schedulers. A cancel cannot interleave with a running task, and a task whose request
            // was canceled before it started does nothing.
            synchronized (request.tag) {
                if (this.request.isCanceled()) {
                    return;
                }
                task.run();
            }
        } finally {
            CpuAspect.aspectOf().afterRun(joinPoint);
        }
    }

}
