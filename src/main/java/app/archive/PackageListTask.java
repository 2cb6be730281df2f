/*
 * On a worker thread, scans the direct subdirectories of packagesDir, treats each directory name
 * as a game id and collects the Bundle the package manager returns for it. The result is posted to
 * the handler, and so is the failure when the thread is interrupted. Each posted callback first
 * removes packageId from the shared futures and tasks maps and then calls the listener. started
 * records that run has begun.
 */
package app.archive;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.cocos.game.CocosGamePackageManager;

import java.io.File;
import java.util.HashSet;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

// 包列表任务
public class PackageListTask implements Runnable {

    final public CocosGamePackageManager packageManager;
    final public Handler handler;
    final public WeakHashMap<String, Future<?>> futures;
    final public WeakHashMap<String, PackageListTask> tasks;
    final public String packageId;
    final public File packagesDir;
    final public CocosGamePackageManager.PackageListListener listener;
    /**
     * Set to true on entry to run, so it stays false only while the task is still queued.
     */
    public boolean started = false;

    public PackageListTask(
        @NonNull CocosGamePackageManager packageManager,
        @NonNull Handler handler,
        @NonNull WeakHashMap<String, Future<?>> futures,
        @NonNull WeakHashMap<String, PackageListTask> tasks,
        @NonNull String packageId,
        @NonNull File packagesDir,
        @NonNull CocosGamePackageManager.PackageListListener listener
    ) {
        this.packageManager = packageManager;
        this.handler = handler;
        this.futures = futures;
        this.tasks = tasks;
        this.packageId = packageId;
        this.packagesDir = packagesDir;
        this.listener = listener;
    }

    @Override
    public void run() {
        started = true;
        String logMessage = "listing " + this.packagesDir.getAbsolutePath();
        HashSet<Bundle> packages = new HashSet<>();
        // A missing path or a plain file is not a failure: it yields an empty array passed to
        // onListSuccess.
        if (this.packagesDir.exists() && this.packagesDir.isDirectory()) {
            File[] dirs = this.packagesDir.listFiles();
            // listFiles returns null on an I/O error, and that case also ends in an empty success.
            if (dirs != null) {
                for (File dir : dirs) {
                    // Interruption is checked once per entry, before that entry's getPackageInfo
                    // call. A cancelled scan therefore reports onListFailure instead of a partial
                    // list, and does not post the success callback.
                    if (Thread.currentThread().isInterrupted()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                futures.remove(packageId);
                                tasks.remove(packageId);
                                listener.onListFailure(new InterruptedException("list package interrupted"));
                            }
                        });
                        return;
                    }
                    // Plain files are skipped. A directory for which getPackageInfo returns null
                    // is left out of the result.
                    if (dir.isDirectory()) {
                        String gameId = dir.getName();
                        String message = "listing checking packageGameId: " + gameId;
                        Bundle info = this.packageManager.getPackageInfo(gameId);
                        if (info != null) {
                            packages.add(info);
                        }
                    }
                }
            }
        }
        // The set is copied into a fixed array before posting, so the callback gets its own
        // snapshot. The HashSet gives no particular order to the entries.
        final Bundle[] packageInfos = new Bundle[packages.size()];
        packages.toArray(packageInfos);
        handler.post(new Runnable() {
            @Override
            public void run() {
                futures.remove(packageId);
                tasks.remove(packageId);
                listener.onListSuccess(packageInfos);
            }
        });
    }
}
