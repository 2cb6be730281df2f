/*
 * Mirrors EncodedMessageInfo's name and content fields without the length and checksum, and builds
 * them the same way from a message name and its encoded bytes.
 */
package com.ximalaya.ting.android.im.base.utils;

import com.ximalaya.ting.android.im.base.model.struct.StructField;

import java.nio.CharBuffer;

/**
 * The bytes a frame's checksum covers: name length, NUL-terminated name, then the encoded message.
 */
public class CalChecksumInfo {
    @StructField(order = 0)
    public int msgNameLen;

    @StructField(order = 1)
    public byte[] msgName;

    @StructField(order = 2)
    public byte[] content;

    public CalChecksumInfo(String msgName, byte[] content) {
        this.content = content;
        CharBuffer msgChars = CharBuffer.allocate(msgName.toCharArray().length + 1);
        // The NUL char is appended before getBytes, so msgNameLen counts it. For example, the
        // ASCII name "Ab" becomes 3 bytes.
        this.msgName = new String(msgChars.put(msgName.toCharArray()).put((char) 0).array()).getBytes();
        this.msgNameLen = this.msgName.length;
    }
}
