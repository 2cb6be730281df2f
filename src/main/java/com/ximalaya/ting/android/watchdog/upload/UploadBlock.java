/*
 * Reads one chunk of a file stream for upload: a full BLOCK_SIZE (512,000 bytes) when that many
 * remain, otherwise everything left, and in that case the block is flagged last.
 */
package com.ximalaya.ting.android.watchdog.upload;

import java.io.EOFException;
import java.io.IOException;

import okio.BufferedSource;
import okio.ByteString;

class UploadBlock {

    static final long BLOCK_SIZE = 500 * 1024;

    static final int STATUS_PARTIAL = 299;

    int retryCount = 0;

    private ByteString data;

    boolean last;

    UploadBlock(BufferedSource source) throws IOException {
        if (source == null) {
            throw new IOException("source == null");
        }
        try {
            data = source.readByteString(BLOCK_SIZE);
            this.last = false;
        } catch (EOFException e) {
            data = source.readByteString();
            this.last = true;
        }
    }

    ByteString getData() {
        return data;
    }
}
