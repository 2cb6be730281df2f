/*
 * Opens the lock file for writing and blocks in FileChannel.lock until no other process holds it.
 * close releases the lock and then closes the stream, so it fits try-with-resources.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;

/**
 * A lock on a file shared between the app's processes, held until closed; getFileLock waits
 * for it.
 */
class ShareFileLockHelper implements Closeable {
    private final FileOutputStream outputStream;
    private final FileLock fileLock;

    private ShareFileLockHelper(File lockFile) throws IOException {
        // Creates the file or empties it; only its lock matters, not its content.
        outputStream = new FileOutputStream(lockFile);
        FileLock lock;
        try {
            // Waits here while another process holds the lock.
            lock = outputStream.getChannel().lock();
        } catch (IOException e) {
            // Closes the stream when locking fails, so no file descriptor is left open.
            outputStream.close();
            throw e;
        }
        fileLock = lock;
    }

    static ShareFileLockHelper getFileLock(File lockFile) throws IOException {
        return new ShareFileLockHelper(lockFile);
    }

    @Override
    public void close() throws IOException {
        try {
            if (fileLock != null) {
                fileLock.release();
            }
        } finally {
            // Runs even when release throws, so the stream is always closed.
            outputStream.close();
        }
    }
}
