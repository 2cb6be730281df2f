// Stand-in for the shrunk names of RxJava 2 (io.reactivex, shrunk to i.a) the debug kit calls, handing on to
// RxJava 2 (io.reactivex.rxjava2:rxjava).
// i.a.a.b.b_2 is RxAndroid's AndroidSchedulers: a() runs on the main thread (through its Handler).
package i.a.a.b;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

public final class b_2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            MAIN.post(command);
        }
    });

    public static Scheduler a() {
        return MAIN_THREAD;
    }
}
