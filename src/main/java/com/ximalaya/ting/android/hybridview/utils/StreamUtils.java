/*
 * Copies streams in chunks and reads whole streams into byte arrays or strings, plus a close
 * helper that swallows errors. Readers start an ExposedByteArrayOutputStream with a capacity taken
 * from available(), copy until end of stream, then take its bytes without an extra copy where
 * possible.
 */
package com.ximalaya.ting.android.hybridview.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
    public static final int DEFAULT_BUFFER_SIZE = 8192;
    public static final byte[] EMPTY_BYTES = {};

    /**
     * Copies until read returns -1 and never closes or flushes either stream; bufferSize must be
     * positive, because a zero-length array makes read return 0 on every call.
     */
    public static void copyWithSize(InputStream src, OutputStream dst, int bufferSize) throws IOException {
        byte[] bytes = new byte[bufferSize];
        int count;
        while ((count = src.read(bytes)) != -1) {
            dst.write(bytes, 0, count);
        }
    }

    /**
     * A null buffer falls back to a fresh array of DEFAULT_BUFFER_SIZE through copy.
     */
    public static void copyWithBuffer(InputStream src, OutputStream dst, byte[] bytes) throws IOException {
        if (bytes != null) {
            int count;
            while ((count = src.read(bytes)) != -1) {
                dst.write(bytes, 0, count);
            }
        } else {
            copy(src, dst);
        }
    }

    public static void copy(InputStream src, OutputStream dst) throws IOException {
        copyWithSize(src, dst, DEFAULT_BUFFER_SIZE);
    }

    public static byte[] readBytes(InputStream is) throws IOException {
        return readBytesOfSize(is, is.available());
    }

    public static byte[] readBytesOfSize(InputStream is, int size) throws IOException {
        // available() is only the starting capacity; the output stream grows if more bytes arrive,
        // and a negative estimate is clamped to 0.
        ExposedByteArrayOutputStream baos = new ExposedByteArrayOutputStream(Math.max(0, size));
        copy(is, baos);
        return baos.toByteArray();
    }

    public static String readString(InputStream stream) throws IOException {
        return readStringOfSize(stream, stream.available(), "UTF-8");
    }

    public static String readStringOfSize(InputStream stream, int size, String encoding) throws IOException {
        ExposedByteArrayOutputStream baos = new ExposedByteArrayOutputStream(Math.max(0, size));
        // The chunk size is the available() estimate when positive, and 8192 otherwise.
        copyWithSize(stream, baos, size > 0 ? size : DEFAULT_BUFFER_SIZE);
        // Decodes only the first size() bytes of the internal array, which skips the copy
        // toByteArray would make.
        return new String(baos.getBuffer(), 0, baos.size(), encoding);
    }

    /**
     * Null is ignored, and any exception from close, including a failed final flush, is discarded.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * getBuffer returns the internal array, whose bytes past size() are unused capacity.
     */
    public static class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
        public ExposedByteArrayOutputStream(int size) {
            super(size);
        }

        public byte[] getBuffer() {
            return buf;
        }

        // 缓冲区恰好写满时直接返回内部数组，避免复制
        @Override
        public synchronized byte[] toByteArray() {
            // With capacity 100 and 100 bytes written, the caller gets the stream's own array;
            // with 99 bytes written it gets a fresh 99-byte copy.
            if (count == buf.length) {
                return buf;
            }
            return super.toByteArray();
        }
    }
}
