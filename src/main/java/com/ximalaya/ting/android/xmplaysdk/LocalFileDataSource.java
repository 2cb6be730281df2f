/*
 * Serves the player's positioned reads from a local file. The file is opened on the first read or
 * size query and closed by close(); a later read opens it again. The methods are synchronized
 * because the seek and the read on the one RandomAccessFile must not interleave.
 */
package com.ximalaya.ting.android.xmplaysdk;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * Reads a video from a file; the path may be a file: uri.
 */
public class LocalFileDataSource implements IMediaDataSource {
    private final String path;
    private RandomAccessFile file;

    public LocalFileDataSource(String path) {
        this.path = path.startsWith("file://") ? path.substring("file://".length()) : path;
    }

    private RandomAccessFile file() throws IOException {
        if (file == null) {
            file = new RandomAccessFile(new File(path), "r");
        }
        return file;
    }

    @Override
    public synchronized int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        RandomAccessFile f = file();
        // A read at or past the end returns -1, which marks the end of data for the player.
        if (position >= f.length()) {
            return -1;
        }
        f.seek(position);
        // May return fewer bytes than size. The caller asks again from the new position.
        return f.read(buffer, offset, size);
    }

    @Override
    public synchronized long getSize() throws IOException {
        return file().length();
    }

    @Override
    public synchronized void close() throws IOException {
        if (file != null) {
            file.close();
            file = null;
        }
    }
}
