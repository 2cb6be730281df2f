/*
 * Recursively deletes one package directory on a worker thread and reports the outcome through the
 * handler. Each of the three outcomes posts a Runnable that removes packageId from the shared
 * futures and tasks maps before calling the listener. The outcomes are: directory missing,
 * deletion succeeded, and deletion failed. This clears the bookkeeping whichever way the task
 * ends.
 */
package app.archive;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.cocos.game.CocosGamePackageManager;

import java.io.File;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

// 包删除任务
public class PackageRemoveTask implements Runnable {

    final public Handler handler;
    final public WeakHashMap<String, Future<?>> futures;
    final public WeakHashMap<String, PackageRemoveTask> tasks;
    final public String packageId;
    final public File packageDir;
    final public CocosGamePackageManager.PackageRemoveListener removeListener;
    /**
     * Set to true on entry to run; false means the task has not yet begun.
     */
    public boolean started = false;

    public PackageRemoveTask(
        @NonNull Handler handler,
        @NonNull WeakHashMap<String, Future<?>> futures,
        @NonNull WeakHashMap<String, PackageRemoveTask> tasks,
        @NonNull String packageId,
        @NonNull File packageDir,
        @NonNull CocosGamePackageManager.PackageRemoveListener removeListener) {
        this.handler = handler;
        this.futures = futures;
        this.tasks = tasks;
        this.packageId = packageId;
        this.packageDir = packageDir;
        this.removeListener = removeListener;
    }

    @Override
    public void run() {
        started = true;
        String logMessage = "removing " + this.packageDir.getAbsolutePath();
        // A missing directory is reported as a failure, not as a success. A second remove of the
        // same package therefore gets onRemoveFailure.
        if (!this.packageDir.exists()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    futures.remove(packageId);
                    tasks.remove(packageId);
                    removeListener.onRemoveFailure(new Throwable("game package not exists"));
                }
            });
        } else if (FileUtils2.deleteRecursively(this.packageDir)) {
            // Reached only when deleteRecursively returned true for an existing directory.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    futures.remove(packageId);
                    tasks.remove(packageId);
                    removeListener.onRemoveSuccess();
                }
            });
        } else {
            // Any false return from deleteRecursively ends here with one generic failure message.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    futures.remove(packageId);
                    tasks.remove(packageId);
                    removeListener.onRemoveFailure(new Throwable("game package remove failure"));
                }
            });
        }
    }
}
