/*
 * Deletes a staging directory and then a target directory, and reports the outcome through the
 * callback on the handler's thread rather than the thread running run(). The staging directory is
 * handled first: if it exists and cannot be deleted, the target is not touched, and the report
 * depends only on whether the target still exists. Each branch posts exactly one result, carrying
 * a Throwable for failure or null for success.
 */
package app.archive;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.io.File;

public class CoreDirCleaner implements Runnable {

    public final Handler handler;
    public final File targetDir;
    public final File stagingDir;
    public final CleanCallback callback;

    public CoreDirCleaner(@NonNull Handler handler, @NonNull File targetDir, @NonNull File stagingDir, @NonNull CleanCallback callback) {
        this.handler = handler;
        this.targetDir = targetDir;
        this.stagingDir = stagingDir;
        this.callback = callback;
    }

    @Override
    public void run() {
        String removingMessage = "removing " + targetDir.getAbsolutePath();
        // A failed staging delete is not a failure by itself: if no target directory is present,
        // the removal still counts as done.
        if (stagingDir.exists() && !FileUtils2.deleteDirectory(stagingDir)) {
            if (targetDir.exists()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((PluginManager.RemoveCallback) callback).onRemoveResult(targetDir, new Throwable("plugin uninstall failure"));
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((PluginManager.RemoveCallback) callback).onRemoveResult(targetDir, null);
                    }
                });
            }
        } else if (targetDir.exists()) {
            // Staging was absent or has just been deleted, so the outcome rests only on deleting
            // the target.
            if (FileUtils2.deleteDirectory(targetDir)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((PluginManager.RemoveCallback) callback).onRemoveResult(targetDir, null);
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((PluginManager.RemoveCallback) callback).onRemoveResult(targetDir, new Throwable("plugin uninstall failure"));
                    }
                });
            }
        } else {
            // With nothing left to delete, the removal is reported as a success.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    targetDir.getName();
                    ((PluginManager.RemoveCallback) callback).onRemoveResult(targetDir, null);
                }
            });
        }
    }

    public interface CleanCallback {


    }
}
