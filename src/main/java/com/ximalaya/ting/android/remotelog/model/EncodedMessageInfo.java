/*
 * Describes one outgoing frame for PacketCodec.encode: total length, name length, NUL-terminated
 * name, content and a 4-byte checksum that the caller sets after construction. The byte-array
 * constructor recovers only the content from a received frame.
 */
package com.ximalaya.ting.android.remotelog.model;

import com.ximalaya.ting.android.remotelog.struct.ArrayLengthMarker;
import com.ximalaya.ting.android.remotelog.struct.StructClass;
import com.ximalaya.ting.android.remotelog.struct.StructField;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;

@StructClass
public class EncodedMessageInfo {
    
	@StructField(order = 0)
	public int msgLen;
    
	@ArrayLengthMarker(fieldName = "msgName")
	@StructField(order = 1)
	public int msgNameLen;
    
    @StructField(order = 2)
	public byte[] msgName;
    
    @ArrayLengthMarker(fieldName = "content")
    public int contentLen;
    
    @StructField(order = 3)
    public byte[] content;
    
    @ArrayLengthMarker(fieldName = "checksum")
    public int checksumLen = 4;
    
    @StructField(order = 4)
    public byte[] checksum;

    public EncodedMessageInfo(String msgName, byte[] content){
        this.content = content;

        CharBuffer msgChars = CharBuffer.allocate(msgName.toCharArray().length+1);

        this.msgName = new String(msgChars.put(msgName.toCharArray()).put((char)0).array()).getBytes();
        this.msgNameLen = this.msgName.length;

        // msgLen counts the name-length field, the name, the content and the checksum, but not
        // itself: a 4-byte name with 10 content bytes gives 4+10+4+4 = 22.
        this.msgLen = msgNameLen+content.length+4+4;
    }

    public EncodedMessageInfo(byte[] data){

        ByteBuffer bufferMsgNameLen = ByteBuffer.allocate(4);
        int i = 0;
        while (i < 4) {
            bufferMsgNameLen.put(data[i + 4]);
            i++;
        }
        byte[] msgNameLenBytes = bufferMsgNameLen.array();
        int msgNameLen = ByteBuffer.wrap(msgNameLenBytes).getInt();

        // The name length is read big-endian from bytes 4 to 7. Content starts at 8 + msgNameLen
        // and leaves out 12 header and trailer bytes, so 30 bytes with msgNameLen 4 give 14
        // content bytes from index 12.
        this.contentLen = data.length - 4 - 4 - 4 - msgNameLen;

        ByteBuffer bufferContent = ByteBuffer.allocate(contentLen);
        i = 0;
        while (i < contentLen) {
            bufferContent.put(data[msgNameLen + 8 + i]);
            i++;
        }
        this.content = bufferContent.array();
    }

}
