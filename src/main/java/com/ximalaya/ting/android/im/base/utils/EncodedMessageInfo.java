package com.ximalaya.ting.android.im.base.utils;

import com.ximalaya.ting.android.im.base.model.struct.StructField;

import java.nio.CharBuffer;

/**
 * One frame as written to a connection: msgLen (the bytes after it), msgNameLen, the message's
 * NUL-terminated class name, the encoded message and a 4-byte checksum.
 */
public class EncodedMessageInfo {
    @StructField(order = 0)
    public int msgLen;

    @StructField(order = 1)
    public int msgNameLen;

    @StructField(order = 2)
    public byte[] msgName;

    @StructField(order = 3)
    public byte[] content;

    @StructField(order = 4)
    public byte[] checksum;

    public EncodedMessageInfo(String msgName, byte[] content) {
        this.content = content;
        CharBuffer msgChars = CharBuffer.allocate(msgName.toCharArray().length + 1);
        this.msgName = new String(msgChars.put(msgName.toCharArray()).put((char) 0).array()).getBytes();
        this.msgNameLen = this.msgName.length;
        this.msgLen = msgNameLen + content.length + 4 + 4;
    }
}
