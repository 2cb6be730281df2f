/*
 * Runs a WebView constructor found by ReflectConstructTask and passes the result to that task's
 * callback as a pair: the new view with a null error, or null with the thrown error.
 */
package com.uc.webview.export;

import android.util.Pair;

import java.lang.reflect.Constructor;

public final class ConstructorInvokeTask implements Runnable {
    public final ReflectConstructTask task;
    public final Constructor constructor;

    public ConstructorInvokeTask(ReflectConstructTask constructTask, Constructor constructor) {
        this.task = constructTask;
        this.constructor = constructor;
    }

    public final void run() {
        try {
            // If the cast fails, that error reaches the catch below just as a constructor error
            // would.
            final WebView webView = (WebView) constructor.newInstance(task.args);
            task.callback.onReceiveValue(new Pair(webView, null));
        } catch (Throwable e) {
            task.callback.onReceiveValue(new Pair(null, e));
        }
    }
}
