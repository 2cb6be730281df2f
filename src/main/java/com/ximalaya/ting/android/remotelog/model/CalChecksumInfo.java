/*
 * Holds a message type name and body in the order PacketCodec.encode packs them to compute the
 * checksum.
 */
package com.ximalaya.ting.android.remotelog.model;

import com.ximalaya.ting.android.remotelog.struct.ArrayLengthMarker;
import com.ximalaya.ting.android.remotelog.struct.StructClass;
import com.ximalaya.ting.android.remotelog.struct.StructField;

import java.nio.CharBuffer;

@StructClass
public class CalChecksumInfo {

    @ArrayLengthMarker(fieldName = "msgName")
    @StructField(order = 0)
    public int msgNameLen;

    @StructField(order = 1)
    public byte[] msgName;

    @StructField(order = 2)
    public byte[] content;

    public CalChecksumInfo(String msgName, byte[] content){
        this.content = content;

        CharBuffer msgChars = CharBuffer.allocate(msgName.toCharArray().length+1);

        // The name is stored with one trailing NUL char and encoded with the platform default
        // charset, so msgNameLen counts that terminator: an ASCII name "a.B" gives 4 bytes.
        this.msgName = new String(msgChars.put(msgName.toCharArray()).put((char)0).array()).getBytes();
        this.msgNameLen = this.msgName.length;
    }

}
