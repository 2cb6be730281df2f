// Stand-in for the shrunk names of RxJava 2 (io.reactivex, shrunk to i.a) the debug kit calls, handing on to
// RxJava 2 (io.reactivex.rxjava2:rxjava).
// c_2 is Disposable.
package i.a.b;

public interface c_2 {
    void dispose();

    boolean isDisposed();
}
