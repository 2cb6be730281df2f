/*
 * Byte stream helpers. The copy methods move data from an InputStream to an OutputStream through
 * one buffer until read returns -1. The read methods collect a whole stream into a byte array or
 * String, presizing the output from a hint such as available(). ExposedByteArrayOutputStream gives
 * those readers the internal buffer, so a full buffer can be returned and a String decoded without
 * another copy. None of the copy or read methods closes a stream, and closeQuietly is the separate
 * helper for that.
 */
package com.ximalaya.ting.android.hybridview.component.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    public static final int DEFAULT_BUFFER_SIZE = 1024 * 8;

    public static final byte[] EMPTY_BYTES = new byte[]{};

    public static void copy(InputStream input, OutputStream output) throws IOException {
        copy(input, output, DEFAULT_BUFFER_SIZE);
    }

    public static void copy(InputStream input, OutputStream output, int bufferSize) throws IOException {
        byte[] buffer = new byte[bufferSize];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            // Only bytesRead bytes are written, because the last read usually fills just part of
            // the buffer.
            output.write(buffer, 0, bytesRead);
        }
    }

    public static void copy(InputStream input, OutputStream output, byte[] readBuffer) throws IOException {
        // A null buffer falls back to a fresh array of DEFAULT_BUFFER_SIZE bytes, and a
        // caller-supplied buffer can be reused across calls.
        byte[] buffer = readBuffer != null ? readBuffer : new byte[DEFAULT_BUFFER_SIZE];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    public static byte[] readBytes(InputStream input) throws IOException {
        // available() is only an estimate of the bytes readable without blocking. It sizes the
        // initial buffer, and the copy still reads to the end of the stream.
        return readBytes(input, input.available());
    }

    public static byte[] readBytes(InputStream input, int inputSize) throws IOException {
        // Math.max turns a negative hint into 0, because ByteArrayOutputStream's constructor
        // rejects negative sizes.
        ExposedByteArrayOutputStream output = new ExposedByteArrayOutputStream(Math.max(0, inputSize));
        copy(input, output);
        // If the data exactly filled the presized buffer, the overridden toByteArray returns the
        // internal array itself.
        return output.toByteArray();
    }

    public static String readString(InputStream input, int inputSize, String Charset) throws IOException {
        ExposedByteArrayOutputStream output = new ExposedByteArrayOutputStream(Math.max(0, inputSize));
        // The size hint also sets the read chunk size. For example, a hint of 100 reads in
        // 100-byte chunks, and a hint of 0 or less uses 8192.
        copy(input, output, inputSize > 0 ? inputSize : DEFAULT_BUFFER_SIZE);
        // Only the first size() bytes of the internal buffer are decoded, which avoids the copy
        // that toByteArray would make.
        return new String(output.getBuffer(), 0,output.size(), Charset);
    }

    public static String readToString(InputStream input) throws IOException {
        return readString(input, input.available(), "UTF-8");
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignored) {

        }
    }

    public static class ExposedByteArrayOutputStream extends ByteArrayOutputStream {

        public ExposedByteArrayOutputStream(int size) {
            super(size);
        }

        public byte[] getBuffer() {
            return buf;
        }

        @Override
        public synchronized byte[] toByteArray() {
            // When count equals buf.length, the array holds exactly the written bytes with no
            // spare slots, so it is returned directly. The caller then shares the stream's array,
            // and further writes would grow into a new one.
            if (count == buf.length) {
                return buf;
            }
            return super.toByteArray();
        }
    }
}
