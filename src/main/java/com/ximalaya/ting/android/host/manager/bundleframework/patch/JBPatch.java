/*
 * Holds the whole old file, the whole patch and the whole new file in memory; each size is cast to
 * int and so must fit in one array. After the header is checked, the control, diff and extra
 * blocks are each decompressed as their own bzip2 stream. Each control triple then gives how many
 * bytes to add from the diff block, how many to copy from the extra block and how far to move in
 * the old file. The new file is written only after every triple has been applied.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.patch;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Applies a bsdiff patch (format "BSDIFF40": a 32-byte header, then the bzip2-compressed control,
 * diff and extra blocks) to an old file, writing the new file.
 */
public class JBPatch {
    private static final int HEADER_SIZE = 32;

    public static void bspatch(InputStream oldInputStream, long oldSize, File newFile, File patchFile) throws IOException {
        // oldSize must be the number of bytes in the stream; a shorter stream ends in
        // EOFException, and oldInputStream is closed here only when reading succeeds.
        byte[] oldBuf = new byte[(int) oldSize];
        readFully(oldInputStream, oldBuf, 0, oldBuf.length);
        oldInputStream.close();

        byte[] patch = new byte[(int) patchFile.length()];
        InputStream patchIn = new FileInputStream(patchFile);
        try {
            readFully(patchIn, patch, 0, patch.length);
        } finally {
            patchIn.close();
        }
        if (patch.length < HEADER_SIZE || !"BSDIFF40".equals(new String(patch, 0, 8, "US-ASCII"))) {
            throw new IOException("not a bsdiff patch: " + patchFile);
        }
        // Header layout: magic at 0, control length at 8, diff length at 16, new size at 24.
        long ctrlLen = offtin(patch, 8);
        long diffLen = offtin(patch, 16);
        long newSize = offtin(patch, 24);
        // Lengths are checked before the blocks are sliced, so a negative or oversized length
        // fails here and not inside the byte array.
        if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || HEADER_SIZE + ctrlLen + diffLen > patch.length) {
            throw new IOException("corrupt bsdiff patch: " + patchFile);
        }
        DataInputStream ctrlIn = block(patch, HEADER_SIZE, ctrlLen);
        DataInputStream diffIn = block(patch, HEADER_SIZE + ctrlLen, diffLen);
        // The extra block is all that follows the diff block.
        DataInputStream extraIn = block(patch, HEADER_SIZE + ctrlLen + diffLen, patch.length - HEADER_SIZE - ctrlLen - diffLen);

        byte[] newBuf = new byte[(int) newSize];
        byte[] ctrlBytes = new byte[8];
        long[] ctrl = new long[3];
        int oldPos = 0;
        int newPos = 0;
        // A control block that runs out before newSize is reached makes readFully throw
        // EOFException.
        while (newPos < newSize) {
            for (int i = 0; i < 3; i++) {
                ctrlIn.readFully(ctrlBytes);
                ctrl[i] = offtin(ctrlBytes, 0);
            }
            // ctrl[2] is not checked, since moving back in the old file is allowed.
            if (ctrl[0] < 0 || ctrl[1] < 0 || newPos + ctrl[0] > newSize) {
                throw new IOException("corrupt bsdiff patch: " + patchFile);
            }
            // The diff block holds the differences to the old bytes at oldPos.
            diffIn.readFully(newBuf, newPos, (int) ctrl[0]);
            for (int i = 0; i < ctrl[0]; i++) {
                // New bytes whose old position falls outside the old file keep the diff byte
                // alone.
                if (oldPos + i >= 0 && oldPos + i < oldSize) {
                    // Byte addition wraps modulo 256: diff 0x05 plus old 0xFE gives 0x03.
                    newBuf[newPos + i] += oldBuf[oldPos + i];
                }
            }
            newPos += ctrl[0];
            oldPos += ctrl[0];
            if (newPos + ctrl[1] > newSize) {
                throw new IOException("corrupt bsdiff patch: " + patchFile);
            }
            // The extra block holds new bytes taken as they are.
            extraIn.readFully(newBuf, newPos, (int) ctrl[1]);
            newPos += ctrl[1];
            // ctrl[2] may be negative: the triple (10, 4, -3) adds 10 diff bytes, copies 4 extra
            // bytes and leaves oldPos net 7 further on.
            oldPos += ctrl[2];
        }
        ctrlIn.close();
        diffIn.close();
        extraIn.close();

        // Any failure before this point leaves newFile untouched.
        OutputStream out = new FileOutputStream(newFile);
        try {
            out.write(newBuf);
        } finally {
            out.close();
        }
    }

    /**
     * Offset and length are cast to int, which the header check has kept within the patch array.
     */
    private static DataInputStream block(byte[] patch, long offset, long length) throws IOException {
        return new DataInputStream(new BZip2CompressorInputStream(new ByteArrayInputStream(patch, (int) offset, (int) length)));
    }

    /**
     * An 8-byte little-endian number whose top bit is the sign.
     */
    private static long offtin(byte[] buf, int offset) {
        // Example: bytes 05 01 00 00 00 00 00 80 give 0x0105, which is 261, and the top bit makes
        // it -261.
        long y = buf[offset + 7] & 0x7F;
        for (int i = 6; i >= 0; i--) {
            y = y * 256 + (buf[offset + i] & 0xFF);
        }
        if ((buf[offset + 7] & 0x80) != 0) {
            y = -y;
        }
        return y;
    }

    /**
     * Loops because a single read may return fewer bytes than asked; a length of 0 returns at
     * once.
     */
    private static void readFully(InputStream in, byte[] buf, int offset, int length) throws IOException {
        while (length > 0) {
            int read = in.read(buf, offset, length);
            if (read < 0) {
                throw new EOFException();
            }
            offset += read;
            length -= read;
        }
    }
}
