/*
 * Holds an exclusive lock on a file for as long as the holder stays open, which fits a
 * try-with-resources block. open() creates an output stream on the file and takes a lock on its
 * channel, trying up to maxLockAttempts times. close() releases the lock and then closes the
 * stream.
 */
package com.ximalaya.ting.android.watchdog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;

public class FileLockHolder implements Closeable {
    public static final int maxLockAttempts = 3;
    public static final int retryDelayMs = 10;
    private final FileLock fileLock;
    private final FileOutputStream lockFileStream;

    private FileLockHolder(File lockFile) throws IOException {
        FileLock newLock = null;
        lockFileStream = new FileOutputStream(lockFile);
        Exception exception = null;
        int attempts = 0;
        // The loop stops once a lock is held or after three tries. An exception from lock() is
        // kept and the next try still runs, so after three failures the last exception becomes the
        // cause of the IOException.
        while ((newLock == null) && (attempts < maxLockAttempts)) {
            attempts++;
            try {
                newLock = lockFileStream.getChannel().lock();
                if (newLock == null) {
                    Thread.sleep(retryDelayMs);
                }
            } catch (Exception e) {
                exception = e;
            }
        }
        if (newLock == null) {
            throw new IOException("Exception:FileLockHelper lock file failed: " + lockFile.getAbsolutePath(), exception);
        }
        fileLock = newLock;
    }


    public static FileLockHolder open(File lockFile) throws IOException {
        return new FileLockHolder(lockFile);
    }

    @Override
    public void close() throws IOException {
        try {
            if (fileLock != null) {
                fileLock.release();
            }
        } finally {
            if (lockFileStream != null) {
                lockFileStream.close();
            }
        }
    }
}
