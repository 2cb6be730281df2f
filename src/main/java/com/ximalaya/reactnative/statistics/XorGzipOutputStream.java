/*
 * A gzip output stream that XORs data with a repeating key before it reaches the deflater;
 * StatisticsManager.upload uses it to encode statistics bodies. keyOffset carries over between
 * write calls, so the key position continues across separate writes.
 */
package com.ximalaya.reactnative.statistics;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

// XORs every written byte with the repeating key before it is compressed
public class XorGzipOutputStream extends GZIPOutputStream {

    /**
     * This stays null when the key string is null or empty, and bytes then pass through unchanged.
     */
    private byte[] key;

    private int keyLength;

    /**
     * This is the key position for the next byte. With a 3-byte key, a write of 2 bytes and then
     * another of 2 bytes use key indices 0,1 and then 2,0.
     */
    private int keyOffset;

    public XorGzipOutputStream(OutputStream out, String key) throws IOException {
        super(out);
        if (!TextUtils.isEmpty(key)) {
            this.key = key.getBytes();
            this.keyLength = this.key.length;
        }
    }

    @Override
    public synchronized void write(byte[] buf, int off, int len) throws IOException {
        // OR-ing the four values gives a negative result if any one of them is negative: a
        // negative off or len, an off+len that overflows, or a range that runs past the end of
        // buf.
        if ((off | len | (off + len) | (buf.length - (off + len))) < 0) {
            throw new IndexOutOfBoundsException();
        }
        if (key != null && len > 0) {
            // The XORed bytes go into a new buffer, so the caller's array is left unchanged.
            byte[] buffer = new byte[len];
            for (int i = 0; i < len; i++) {
                byte b = buf[i + off];
                int ki = keyOffset++ % keyLength;
                b ^= key[ki];
                buffer[i] = b;
            }
            super.write(buffer, 0, len);
        } else {
            super.write(buf, off, len);
        }
    }
}
