/*
 * Stream helpers: copy moves one stream into another in 8 KB chunks, readBytes and readString
 * build on it, and closeQuietly closes a stream while only printing failures.
 */
package com.ximalaya.reactnative.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    /**
     * A null argument is ignored, and an IOException from close is printed rather than thrown, so
     * the method fits in finally blocks.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        // Each read gives at most 8192 bytes and gives -1 at the end. Neither stream is closed
        // here, so closing stays with the caller.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
        }
        out.flush();
        return total;
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    /** Reads the whole stream as UTF-8 text. */
    public static String readString(InputStream in) throws IOException {
        return new String(readBytes(in), "UTF-8");
    }
}
