// Stand-in for BlockCanary (com.github.moduth.blockcanary), here under its shrunk name a_2: times each message the
// main looper dispatches and logs those that take longer than the context's threshold.
package g.h.b.a;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.Printer;

public final class a_2 {
    private static final String TAG = "BlockCanary";
    private static a_2 instance;

    private final b_2 context;
    private boolean started;
    private long dispatchStart;

    private a_2(b_2 context) {
        this.context = context;
    }

    /** install */
    public static synchronized a_2 a(Context appContext, b_2 blockContext) {
        if (instance == null) {
            instance = new a_2(blockContext);
        }
        return instance;
    }

    /** start */
    public void d() {
        if (started) {
            return;
        }
        started = true;
        Looper.getMainLooper().setMessageLogging(new Printer() {
            @Override
            public void println(String x) {
                if (x.startsWith(">>>>> Dispatching")) {
                    dispatchStart = SystemClock.uptimeMillis();
                } else if (x.startsWith("<<<<< Finished") && dispatchStart > 0) {
                    long cost = SystemClock.uptimeMillis() - dispatchStart;
                    dispatchStart = 0;
                    if (cost > context.f() && context.c()) {
                        Log.w(TAG, "main thread blocked " + cost + "ms, network " + context.j() + ", qualifier "
                                + context.l() + ", uid " + context.m());
                    }
                }
            }
        });
    }

    /** stop */
    public void e() {
        if (started) {
            started = false;
            Looper.getMainLooper().setMessageLogging(null);
        }
    }
}
