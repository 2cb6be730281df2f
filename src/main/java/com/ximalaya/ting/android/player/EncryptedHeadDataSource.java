/*
 * Opens the file once and unscrambles its first ENCRYPT_DATA_LENGTH bytes in the constructor.
 * readAt then serves positions inside the head from that buffer and later positions straight from
 * the file, so the player sees the unscrambled bytes at every offset.
 */
package com.ximalaya.ting.android.player;

import android.media.MediaDataSource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Feeds the player a downloaded file whose head MediadataCrytoUtil scrambled: the head is served
 * unscrambled, the rest as stored.
 */
public class EncryptedHeadDataSource extends MediaDataSource {

    private final RandomAccessFile mFile;
    private final byte[] mHead;

    public EncryptedHeadDataSource(File file) throws IOException {
        mFile = new RandomAccessFile(file, "r");
        int headLength = MediadataCrytoUtil.ENCRYPT_DATA_LENGTH;
        // A file shorter than the head keeps an empty head and is served entirely as stored.
        if (mFile.length() >= headLength) {
            byte[] head = new byte[headLength];
            mFile.readFully(head);
            mHead = MediadataCrytoUtil.getInstance().decryptData(head);
        } else {
            mHead = new byte[0];
        }
    }

    @Override
    public synchronized int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        long length = mFile.length();
        if (position >= length) {
            return -1;
        }
        int read = 0;
        // Example: with a 1024-byte head, position 1000 and size 100 copy 24 head bytes, then read
        // 76 from offset 1024.
        while (read < size && position < mHead.length) {
            buffer[offset + read] = mHead[(int) position];
            read++;
            position++;
        }
        if (read < size && position < length) {
            mFile.seek(position);
            int n = mFile.read(buffer, offset + read, size - read);
            // A short or failed file read still returns the head bytes already copied.
            if (n > 0) {
                read += n;
            }
        }
        return read;
    }

    @Override
    public synchronized long getSize() throws IOException {
        return mFile.length();
    }

    @Override
    public synchronized void close() throws IOException {
        mFile.close();
    }
}
