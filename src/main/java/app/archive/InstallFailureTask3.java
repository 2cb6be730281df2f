package app.archive;

import org.aspectj.lang.JoinPoint;

/**
 * This task delivers an install failure to the listener held by the given task.
 */
public class InstallFailureTask3 implements Runnable {

    public final CoreInstallTask listener;
    public final Throwable error;

    static {
        ajc$preClinit();
    }

    public InstallFailureTask3(CoreInstallTask listener, Throwable error) {
        this.listener = listener;
        this.error = error;
    }

    private static void ajc$preClinit() {
        j.b.b.b.e_2 _jpf;
        ajc$tjp_0 = (_jpf = new j.b.b.b.e_2("<Unknown>", app.archive.InstallFailureTask3.class))
                .b("method-execution", _jpf.b("1", "run", "a.a.b.z", "", "", "", "void"), 0);
    }

    @Override
    public void run() {
        // The callback is wrapped by a matching pair of calls on the same join point. The closing
        // call sits in finally so it runs even if the callback throws.
        JoinPoint jp_run_aroundBody1$advice = j.b.b.b.e_2.a(ajc$tjp_0, this, this);
        try {
            com.ximalaya.ting.android.cpumonitor.d_2.a().j(jp_run_aroundBody1$advice);
            listener.listener.onInstallFailure(error);
        } finally {
            com.ximalaya.ting.android.cpumonitor.d_2.a().e(jp_run_aroundBody1$advice);
        }
    }

    private static JoinPoint.StaticPart ajc$tjp_0;
}
