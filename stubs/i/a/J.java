// Stand-in for the shrunk names of RxJava 2 (io.reactivex, shrunk to i.a) the debug kit calls, handing on to
// RxJava 2 (io.reactivex.rxjava2:rxjava).
// J is Observer: a(c_2) onSubscribe, a(T) onNext.
package i.a;

import i.a.b.c_2;

public interface J<T> {
    void a(c_2 d);

    void a(T value);

    void onError(Throwable error);

    void onComplete();
}
