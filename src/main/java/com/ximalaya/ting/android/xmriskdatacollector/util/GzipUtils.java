/*
 * Compresses and decompresses whole byte arrays in memory with gzip; both methods close the gzip
 * stream themselves and let IOException reach the caller.
 */
package com.ximalaya.ting.android.xmriskdatacollector.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Gzip of byte arrays; null in, null out. */
public class GzipUtils {

    private GzipUtils() {
    }

    public static byte[] compress(byte[] data) throws IOException {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        try {
            gzip.write(data);
        } finally {
            // Closing writes the gzip trailer, so the bytes are read only afterwards; reading
            // before close would give an incomplete stream.
            gzip.close();
        }
        return out.toByteArray();
    }

    public static byte[] decompress(byte[] data) throws IOException {
        if (data == null) {
            return null;
        }
        // The constructor reads the gzip header, so input that is not gzip throws here.
        GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the data, which the > 0 test also stops on.
            while ((n = gzip.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            gzip.close();
        }
        return out.toByteArray();
    }
}
