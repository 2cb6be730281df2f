/*
 * Deletes temporary files under a directory whose latest access or modification is older than a
 * given number of minutes, then removes directories left empty, and reports each step to a
 * listener on the main looper. run scans the top-level entries, sending directories to
 * collectSubdirectory, which queues real directories and skips or removes symbolic links, and
 * sending files to deleteIfExpired. The queued directories are then drained: each one's files are
 * checked and its subdirectories queued, and then the directory and its parent are deleted if
 * empty. The cancelled flag, checked between entries, ends the scan early with no final callback.
 */
package app.archive;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.system.ErrnoException;
import android.system.Os;
import android.system.StructStat;

import com.cocos.game.CocosGameRuntimeV2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;

public class ExpiredFileCleaner implements Runnable {
    public final int expireMinutes;
    public final File directory;
    public final Handler handler;
    /**
     * Volatile so another thread can set it while run is working; run clears it at the start, so a
     * cancel issued before run begins has no effect.
     */
    public volatile boolean cancelled;
    public final CocosGameRuntimeV2.CleanUpExpiredTemporaryFilesListener listener;

    public ExpiredFileCleaner(File directory, int expireMinutes, CocosGameRuntimeV2.CleanUpExpiredTemporaryFilesListener listener) {
        this.directory = directory;
        this.expireMinutes = expireMinutes;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only an empty directory is deleted; a non-empty one is left with no callback, while a
     * deletion that succeeds or fails is reported through notifyRemoved.
     */
    public final void deleteFile(File file) {
        String filePath = file.getAbsolutePath();
        if (FileUtils2.isEmptyDirectory(filePath)) {
            if (FileUtils2.deletePath(filePath)) {
                this.notifyRemoved(filePath, null);
            } else {
                this.notifyRemoved(filePath, new IOException("delete failed"));
            }
        }
    }

    @Override
    public void run() {
        this.cancelled = false;
        if (this.listener != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCleanUpStart();
                }
            });
        }

        // Converts minutes to milliseconds with long arithmetic, so 30 minutes gives 30 * 60 *
        // 1000 = 1,800,000 ms with no int overflow.
        long expireTime = expireMinutes * 60L * 1000;
        final LinkedList<File> lastErasedDirs = new LinkedList<>();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    collectSubdirectory(file, lastErasedDirs);
                } else {
                    try {
                        // Any exception while checking one file posts a single failure and
                        // abandons the whole run, with no onSuccess.
                        deleteIfExpired(file, expireTime);
                    } catch (Exception e) {
                        if (listener != null) {
                            handler.post(new FailureNotifier(this, e));
                        }
                        return;
                    }
                }
                if (this.cancelled) {
                    return;
                }
            }
        } else {
            // listFiles returns null when directory is missing, is not a directory or cannot be
            // read; this is reported as a failure carrying a NullPointerException with an empty
            // message.
            Throwable e = new NullPointerException("");
            if (this.listener != null) {
                handler.post(new FailureNotifier(this, e));
            }
            return;
        }

        // Directories are taken from the front and new ones appended at the back, so the tree is
        // walked level by level.
        while (!lastErasedDirs.isEmpty()) {
            final File lastFailedDir = lastErasedDirs.removeFirst();
            File[] files2 = lastFailedDir.listFiles();
            if (files2 == null) {
                continue;
            }
            for (File file : files2) {
                if (file.isDirectory()) {
                    collectSubdirectory(file, lastErasedDirs);
                } else {
                    try {
                        deleteIfExpired(file, expireTime);
                    } catch (Exception e) {
                        if (listener != null) {
                            handler.post(new FailureNotifier(this, e));
                        }
                        return;
                    }
                }
            }
            try {
                // Deleting the parent right after its child lets emptied directories collapse
                // upward one level per queued directory, while the scanned root is excluded by the
                // equals check.
                deleteFile(lastFailedDir);
                final File parent = lastFailedDir.getParentFile();
                if (parent != null && !directory.equals(parent)) {
                    deleteFile(parent);
                }
            } catch (IllegalStateException e) {
                if (this.listener != null) {
                    this.handler.post(new FailureNotifier(this, e));
                }
                return;
            }
            // Cancellation is checked after every queued directory, and a cancelled run posts
            // neither onSuccess nor onFailure.
            if (this.cancelled) {
                return;
            }
        }
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess();
                }
            });
        }
    }

    public final void deleteIfExpired(File file, long expireTime) throws ErrnoException, ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        final String filePath = file.getAbsolutePath();
        final long now = System.currentTimeMillis();
        final long lastModified = file.lastModified();
        long lastAccess = 0;
        if (Build.VERSION.SDK_INT >= 21) {
            StructStat st = Os.lstat(file.getAbsolutePath());
            lastAccess = st.st_atime;
        } else {
            // Before API 21 the access time is read through the hidden libcore Os instance
            Class<?> libcore = Class.forName("libcore.io.Libcore");
            Field osField = libcore.getDeclaredField("os");
            if (!osField.isAccessible()) {
                osField.setAccessible(true);
            }
            Object os = osField.get(null);
            if (os == null) {
                throw new NullPointerException("");
            }
            Method lstat = os.getClass().getMethod("lstat", String.class);
            Object structstat = lstat.invoke(os, file.getAbsolutePath());
            if (structstat == null) {
                throw new NullPointerException("");
            }
            Field st_atime = structstat.getClass().getDeclaredField("st_atime");
            if (!st_atime.isAccessible()) {
                st_atime.setAccessible(true);
            }
            lastAccess = st_atime.getLong(structstat);
        }
        // st_atime is in seconds and lastModified in milliseconds, so the access time is scaled by
        // 1000 before the later of the two is taken: an access at 1,000 s and a modification at
        // 900,000 ms give lastVisit 1,000,000 ms, which with a 1,800,000 ms limit expires once now
        // passes 2,800,000 ms.
        long lastVisit = Math.max(lastAccess * 1000, lastModified);
        if (now - lastVisit > expireTime) {
            if (FileUtils2.deletePath(filePath)) {
                this.notifyRemoved(filePath, null);
            } else {
                this.notifyRemoved(filePath, new IOException("delete failed"));
            }
        }
    }

    // Symbolic links are not followed; only real directories are queued for scanning
    public final void collectSubdirectory(File file, LinkedList<File> list) {
        if (Build.VERSION.SDK_INT >= 21) {
            String filePath = file.getAbsolutePath();
            try {
                // Os.readlink throws for anything that is not a symbolic link, so a real directory
                // lands in the catch and is queued. A link to a directory that
                // FileUtils2.isEmptyDirectory reports empty is deleted, and a link to anything
                // else is neither queued nor deleted.
                String linkPath = Os.readlink(filePath);
                if (FileUtils2.isEmptyDirectory(linkPath)) {
                    if (FileUtils2.deletePath(filePath)) {
                        this.notifyRemoved(filePath, null);
                        return;
                    } else {
                        this.notifyRemoved(filePath, new IOException("delete failed"));
                        return;
                    }
                }
            } catch (Exception e) {
                list.add(file);
            }
        } else {
            try {
                File canonicalFile;
                if (file.getParent() == null) {
                    canonicalFile = file;
                } else {
                    File parent = file.getParentFile();
                    if (parent == null) {
                        return;
                    }
                    File fatherCanonicalFile = parent.getCanonicalFile();
                    canonicalFile = new File(fatherCanonicalFile, file.getName());
                }
                // With only the parent canonicalized, the path differs from the fully canonical
                // one when the last component is a symbolic link, and such an entry is skipped.
                if (!canonicalFile.getCanonicalFile().equals(canonicalFile.getAbsoluteFile())) {
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            list.add(file);
        }
    }

    /**
     * Posts one onRemove per path, with a null error for success, so listeners get them on the
     * main thread in posting order.
     */
    public final void notifyRemoved(final String filePath, final Throwable error) {
        if (this.listener != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRemove(filePath, error);
                }
            });
        }
    }
}
