/*
 * Runs tasks on the Android main thread: directly when already on it, otherwise by posting a
 * Message whose obj is the request's tag. Every method locks that tag, the same lock that
 * SchedulerTask.run takes.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainThreadScheduler implements TaskScheduler {

    Handler mainHandler;

    public MainThreadScheduler() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void cancelAll(Object tag) {
        synchronized (tag) {
            mainHandler.removeCallbacksAndMessages(tag);
        }
    }

    @Override
    public void schedule(SchedulerTask task) {
        synchronized (task.request.tag) {
            if (task.request.isCanceled()) {
                return;
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                Message message = Message.obtain(mainHandler, task);
                // removeCallbacksAndMessages(tag) in cancelAll matches messages by this obj, so
                // the tag is what lets it find them.
                message.obj = task.request.tag;
                mainHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void cancel(SchedulerTask task) {
        synchronized (task.request.tag) {
            mainHandler.removeCallbacks(task);
        }
    }

}
