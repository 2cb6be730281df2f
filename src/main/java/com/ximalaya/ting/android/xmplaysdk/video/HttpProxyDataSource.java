/*
 * Feeds the player's positioned reads from an HTTP URL. It opens a Range request at the wanted
 * offset and keeps reading the same stream while each read starts where the last one ended. A read
 * at any other offset closes the connection and opens a new one; streamPosition tracks where the
 * open stream is. Each open first asks VideoDataSource whether loading is allowed, and fails with
 * IOException if not. getSize learns the total length from a response, opening at 0 if none has
 * come yet.
 */
package com.ximalaya.ting.android.xmplaysdk.video;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * Reads a network video with HTTP range requests, keeping one connection open while reads go on
 * in order. Loading on the mobile network waits for permission (VideoDataSource).
 */
public class HttpProxyDataSource implements IMediaDataSource {
    private final String url;
    private final VideoPreloader preloader = new VideoPreloader();
    private HttpURLConnection connection;
    private InputStream stream;
    /**
     * A value of -1 means no stream has been positioned yet.
     */
    private long streamPosition = -1;
    /**
     * The total length, or -1 until a response has given it.
     */
    private long size = -1;

    public HttpProxyDataSource(String url) {
        this.url = url;
    }

    public VideoPreloader getPreloader() {
        return preloader;
    }

    private void open(long position) throws IOException {
        closeConnection();
        if (!VideoDataSource.getInstance().checkCanLoad()) {
            throw new IOException("mobile network not allowed");
        }
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("User-Agent", VideoSdkInitializer.getUserAgent());
        connection.setRequestProperty("Range", "bytes=" + position + "-");
        int code = connection.getResponseCode();
        // A 416 reply means the offset is past the end. The null stream makes readAt return -1.
        if (code == 416) {
            stream = null;
            streamPosition = position;
            return;
        }
        if (code / 100 != 2) {
            throw new IOException("HTTP " + code + " for " + url);
        }
        // The size is the part after the slash in Content-Range, so bytes 1000-4999/5000 gives
        // 5000. A value that cannot be parsed leaves size unchanged.
        if (code == 206) {
            String range = connection.getHeaderField("Content-Range");
            if (range != null && range.lastIndexOf('/') >= 0) {
                try {
                    size = Long.parseLong(range.substring(range.lastIndexOf('/') + 1).trim());
                } catch (NumberFormatException ignored) {
                }
            }
        } else {
            // A 200 reply ignored the range and sends the whole body from 0, so position is reset.
            // readAt then skips forward to the wanted offset.
            size = connection.getContentLengthLong();
            position = 0;
        }
        stream = connection.getInputStream();
        streamPosition = position;
    }

    @Override
    public synchronized int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // The connection is reopened when nothing is open or when the read does not follow on from
        // the last one.
        if (stream == null || position != streamPosition) {
            open(position);
            if (stream == null) {
                return -1;
            }
            // Only reached after a full-body reply. For example, a read at 4096 on a stream
            // starting at 0 skips 4096 bytes. A skip that makes no progress ends the read with -1.
            if (streamPosition < position) {
                long skip = position - streamPosition;
                while (skip > 0) {
                    long skipped = stream.skip(skip);
                    if (skipped <= 0) {
                        return -1;
                    }
                    skip -= skipped;
                }
                streamPosition = position;
            }
        }
        int n = stream.read(buffer, offset, size);
        // Only a positive count moves the position, so -1 at the end leaves it unchanged.
        if (n > 0) {
            streamPosition += n;
        }
        return n;
    }

    @Override
    public synchronized long getSize() throws IOException {
        // Opens at 0 just to learn the length. The stream is left open, ready for a read at 0.
        if (size < 0) {
            open(0);
        }
        return size;
    }

    private void closeConnection() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
            stream = null;
        }
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    @Override
    public synchronized void close() {
        closeConnection();
    }
}
