// Stand-in for the shrunk names of RxJava 2 (io.reactivex, shrunk to i.a) the debug kit calls, handing on to
// RxJava 2 (io.reactivex.rxjava2:rxjava).
// C is Observable: a(source) create, q(delay, unit) timer, c(scheduler) subscribeOn, a(scheduler)
// observeOn, a(observer) subscribe.
package i.a;

import i.a.b.c_2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class C<T> {

    /** What a created observable runs for each subscriber. */
    public interface Source<T> {
        void a(Emitter<T> e) throws Exception;
    }

    /** Hands values to the subscriber: a(value) onNext. */
    public static class Emitter<T> {
        private final ObservableEmitter<T> emitter;

        Emitter(ObservableEmitter<T> emitter) {
            this.emitter = emitter;
        }

        public void a(T value) {
            emitter.onNext(value);
        }

        public void onError(Throwable error) {
            emitter.onError(error);
        }

        public void onComplete() {
            emitter.onComplete();
        }
    }

    private final Observable<T> observable;

    private C(Observable<T> observable) {
        this.observable = observable;
    }

    public static <T> C<T> a(final Source<T> source) {
        return new C<>(Observable.<T>create(e -> source.a(new Emitter<>(e))));
    }

    public static C<Long> q(long delay, TimeUnit unit) {
        return new C<>(Observable.timer(delay, unit));
    }

    public C<T> c(Scheduler scheduler) {
        return new C<>(observable.subscribeOn(scheduler));
    }

    public C<T> a(Scheduler scheduler) {
        return new C<>(observable.observeOn(scheduler));
    }

    public void a(final J<T> observer) {
        observable.subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(final Disposable d) {
                observer.a(new c_2() {
                    @Override
                    public void dispose() {
                        d.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return d.isDisposed();
                    }
                });
            }

            @Override
            public void onNext(T value) {
                observer.a(value);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }
}
