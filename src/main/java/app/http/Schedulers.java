/*
 * Gives access to one shared thread pool scheduler and one main thread scheduler, each created on
 * first use by its holder class.
 */
package app.http;

public class Schedulers {

    public static TaskScheduler getThreadPoolScheduler() {
        return ThreadPoolHolder.instance;
    }

    public static TaskScheduler getMainScheduler() {
        return MainThreadHolder.instance;
    }

    public static void cancelAll(Object tag) {
        // Both schedulers lock the same tag again inside, which works because Java monitors are
        // reentrant.
        synchronized (tag) {
            getMainScheduler().cancelAll(tag);
            getThreadPoolScheduler().cancelAll(tag);
        }
    }

    static class ThreadPoolHolder {
        final static TaskScheduler instance = new ThreadPoolScheduler();

        private ThreadPoolHolder() {
        }
    }

    static class MainThreadHolder {
        final static TaskScheduler instance = new MainThreadScheduler();

        private MainThreadHolder() {
        }
    }
}
