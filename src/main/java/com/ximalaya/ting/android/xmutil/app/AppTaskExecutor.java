package com.ximalaya.ting.android.xmutil.app;

/**
 * Background work of the app's libraries: hands on to {@link TaskExecutor}.
 */
public final class AppTaskExecutor {
    private AppTaskExecutor() {
    }

    public static void execute(Runnable task) {
        TaskExecutor.execute(task);
    }
}
