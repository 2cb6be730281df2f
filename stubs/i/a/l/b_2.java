// Stand-in for the shrunk names of RxJava 2 (io.reactivex, shrunk to i.a) the debug kit calls, handing on to
// RxJava 2 (io.reactivex.rxjava2:rxjava).
// i.a.l.b_2 is Schedulers: b() the io scheduler.
package i.a.l;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class b_2 {
    public static Scheduler b() {
        return Schedulers.io();
    }
}
