/*
 * Delivers an install failure, with its Throwable, to the listener held by a CoreInstallTask when
 * posted as a Runnable. The static block prepares ajc$tjp_0 once per class. Each run builds a
 * JoinPoint from it and passes that to j and then e on the object from d_2.a(), around the
 * listener call.
 */
package app.archive;

import org.aspectj.lang.JoinPoint;

public class CoreInstallFailureTask implements Runnable {

    public final CoreInstallTask listener;
    public final Throwable error;

    static {
        // Must run in the static initializer, because run reads ajc$tjp_0 on every call.
        ajc$preClinit();
    }

    public CoreInstallFailureTask(CoreInstallTask listener, Throwable error) {
        this.listener = listener;
        this.error = error;
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory _jpf;
        ajc$tjp_0 = (_jpf = new org.aspectj.runtime.reflect.Factory("<Unknown>", app.archive.CoreInstallFailureTask.class))
                .makeSJP("method-execution", _jpf.makeMethodSig("1", "run", "a.a.b.z", "", "", "", "void"), 0);
    }

    @Override
    public void run() {
        JoinPoint jp_run_aroundBody1$advice = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this);
        try {
            com.ximalaya.ting.android.cpumonitor.d_2.a().j(jp_run_aroundBody1$advice);
            listener.listener.onInstallFailure(error);
        } finally {
            // Sits in finally, so e still gets the same join point even when onInstallFailure
            // throws.
            com.ximalaya.ting.android.cpumonitor.d_2.a().e(jp_run_aroundBody1$advice);
        }
    }

    private static JoinPoint.StaticPart ajc$tjp_0;
}
