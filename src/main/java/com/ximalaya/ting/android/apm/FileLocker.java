/*
 * Holds a lock on a file for as long as the instance stays open, so it suits try-with-resources.
 * Opening goes through a FileOutputStream, which truncates the file, and then asks that stream's
 * channel for an exclusive lock up to MAX_LOCK_ATTEMPTS times. If no attempt succeeds, the last
 * caught exception becomes the cause of the thrown IOException. close() releases the lock before
 * closing the stream, and the finally block still closes the stream if release throws.
 */
package com.ximalaya.ting.android.apm;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class FileLocker implements Closeable {

    public static final int MAX_LOCK_ATTEMPTS = 3;
    public static final int LOCK_RETRY_DELAY_MS = 10;

    private final FileLock lock;
    private final FileOutputStream stream;

    private FileLocker(File file) throws IOException {
        stream = new FileOutputStream(file);
        FileLock fileLock = null;
        Exception exception = null;
        int tryTime = 0;
        // An exception from lock() skips the sleep and goes straight to the next attempt, so three
        // quick failures end the loop at once.
        while (tryTime < MAX_LOCK_ATTEMPTS) {
            tryTime++;
            try {
                FileChannel channel = stream.getChannel();
                // This method blocks until it can return the lock
                fileLock = channel.lock();
                if (fileLock == null) {
                    Thread.sleep(LOCK_RETRY_DELAY_MS);
                    continue;
                } else {
                    break;
                }
            } catch (Exception e) {
                exception = e;
            }
        }
        if (fileLock == null) {
            throw new IOException("Exception:FileLockHelper lock file failed: " + file.getAbsolutePath(), exception);
        } else {
            this.lock = fileLock;
        }
    }

    public static FileLocker open(final File file) throws IOException {
        return new FileLocker(file);
    }

    /**
     * Callers must close the instance even after a failed operation; until then the lock stays
     * held.
     */
    @Override
    public void close() throws IOException {
        try {
            if (lock != null) {
                lock.release();
            }
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }
}
