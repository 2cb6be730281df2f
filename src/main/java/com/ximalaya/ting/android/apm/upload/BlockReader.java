/*
 * Reads the next fixed-size block from a shared source and flags whether it ended the data;
 * BlockedFileUploader creates one per block and keeps that block's retry count on it.
 */
package com.ximalaya.ting.android.apm.upload;

import java.io.EOFException;
import java.io.IOException;

import okio.BufferedSource;
import okio.ByteString;

/**
 * 文件分块读取
 */
class BlockReader {
    static final long BLOCK_SIZE = 512 * 1000;
    static final int BLOCK_OK_STATUS = 299;
    private ByteString data;
    int retryCount = 0;
    boolean last;

    BlockReader(BufferedSource source) throws IOException {
        if (source == null) {
            throw new IOException("source == null");
        }
        try {
            // Okio throws EOFException when fewer than BLOCK_SIZE bytes remain and leaves them
            // buffered, so the fallback reads that shorter tail as the last block.
            data = source.readByteString(BLOCK_SIZE);
            last = false;
        } catch (EOFException e) {
            data = source.readByteString();
            last = true;
        }
    }

    ByteString getData() {
        return data;
    }
}
