/*
 * Removes one entry from a directory off the main thread and reports the outcome to a
 * CoreRemoveListener on the main looper. run deletes directory/fileName and treats an entry that
 * is already absent as removed. When checkLinks is set on API 21 and later, it then sweeps the
 * directory and deletes each listed entry unless a symbolic link found under the directory's links
 * resolves to it. Success or failure is posted to the handler as a RemoveSuccessRunnable or
 * RemoveFailureRunnable, and nothing is posted when listener is null.
 */
package app.archive;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.system.Os;

import androidx.annotation.NonNull;

import com.cocos.game.CocosGameCoreManager;

import java.io.File;
import java.util.ArrayList;

public class CoreRemoveTask implements Runnable {

    /**
     * Set to true when run starts and not reset here, so it shows that the task has begun, not
     * that it is still working.
     */
    public boolean running;
    /**
     * False by default; it must be set before run executes to turn on the link-aware sweep.
     */
    public boolean checkLinks;
    public final String fileName;
    public final String directory;
    public final Handler handler;
    public final CocosGameCoreManager.CoreRemoveListener listener;

    public CoreRemoveTask(String directory, @NonNull String fileName, @NonNull CocosGameCoreManager.CoreRemoveListener listener) {
        this.directory = directory;
        this.listener = listener;
        this.fileName = fileName;
        // Bound to the main looper so listener callbacks run on the UI thread, whichever thread
        // runs this task.
        this.handler = new Handler(Looper.getMainLooper());
        this.running = false;
        this.checkLinks = false;
    }

    @Override
    public void run() {
        this.running = true;
        final File file = new File(directory, fileName);
        // A missing file counts as removed; otherwise the result of FileUtils2.delete chooses
        // between the success path and the failure branch.
        if (!file.exists() || FileUtils2.delete(file)) {
            if (Build.VERSION.SDK_INT >= 21 && checkLinks) {
                ArrayList<String> links = new ArrayList<>();
                FileUtils2.listLinks(directory, links);
                ArrayList<String> coreDirs = new ArrayList<>();
                FileUtils2.listFiles(directory, coreDirs, false);
                // A core that some link still points to is kept
                for (final String core : coreDirs) {
                    boolean skip = false;
                    if (!links.isEmpty()) {
                        ArrayList<String> subLinks = new ArrayList<>();
                        out:
                        for (String link : links) {
                            FileUtils2.listFiles(link, subLinks, true);
                            if (subLinks.isEmpty()) {
                                continue;
                            }
                            for (String subLink : subLinks) {
                                File file2 = new File(subLink);
                                // exists follows the link, so a link whose target is gone is
                                // skipped before readlink is tried.
                                if (!file2.exists()) {
                                    continue;
                                }
                                try {
                                    String src = Os.readlink(subLink);
                                    // readlink returns the raw link target, so a core is kept only
                                    // when that text equals the listed path exactly.
                                    if (core.equals(src)) {
                                        skip = true;
                                        break out;
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                    if (!skip) {
                        File file2 = new File(core);
                        // File.delete removes only a file or an empty directory; a failure posts
                        // one error and ends run with no success callback, and the remaining cores
                        // are left untouched.
                        if (file2.delete()) {
                            continue;
                        }
                        Throwable e = new Throwable("core remove, file delete failure");
                        if (listener != null) {
                            handler.post(new RemoveFailureRunnable(this, e));
                        }
                        return;
                    }
                }
            }
            if (listener != null) {
                handler.post(new RemoveSuccessRunnable(this));
            }
        } else {
            Throwable e = new Throwable("core remove failure");
            if (listener != null) {
                handler.post(new RemoveFailureRunnable(this, e));
            }
        }
    }
}
