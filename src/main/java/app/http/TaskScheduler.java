/*
 * Runs SchedulerTasks on some thread and cancels them one at a time or by request tag.
 */
package app.http;

public interface TaskScheduler<T extends SchedulerTask> {

    void cancelAll(Object tag);

    void cancel(SchedulerTask task);

    void schedule(T task);
}
