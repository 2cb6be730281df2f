// Stand-in for the shrunk names of RxJava 2 (io.reactivex, shrunk to i.a) the debug kit calls, handing on to
// RxJava 2 (io.reactivex.rxjava2:rxjava).
// l is DisposableObserver: an observer that can cancel its subscription.
package i.a.h;

import i.a.J;
import i.a.b.c_2;

public abstract class l<T> implements J<T>, c_2 {
    private c_2 upstream;
    private boolean disposed;

    @Override
    public final void a(c_2 d) {
        upstream = d;
        if (disposed) {
            d.dispose();
        }
    }

    @Override
    public final void dispose() {
        disposed = true;
        if (upstream != null) {
            upstream.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return disposed;
    }
}
