/*
 * Frames Wire messages for the debug socket and reads them back. encode packs an
 * EncodedMessageInfo whose trailing 4 bytes are the Adler-32 of a separately packed
 * name-and-content struct. readFrame reads one length-prefixed frame from the stream, and decode
 * splits it into a type name and content, ignoring the trailing 4 bytes.
 */
package com.ximalaya.ting.android.remotelog.socket;

import android.util.Log;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.remotelog.model.CalChecksumInfo;
import com.ximalaya.ting.android.remotelog.model.EncodedMessageInfo;
import com.ximalaya.ting.android.remotelog.struct.JavaStruct;
import com.ximalaya.ting.android.remotelog.struct.StructException;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.Adler32;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PacketCodec {
	
	public static byte[] encode(Message message) throws IOException{

		// For a top-level class this equals Class.getName(), the string that BaseMsg.decode
		// compares against.
		String msgName = message.getClass().getPackage().getName() +
                "."+
                message.getClass().getSimpleName();

        byte[] content = message.encode();

        try {

            EncodedMessageInfo msg = new EncodedMessageInfo(msgName, content);
            CalChecksumInfo checkInfo = new CalChecksumInfo(msgName, content);
            
            byte[] originalByte = JavaStruct.pack(checkInfo);
            Adler32 calculator = new Adler32();
            calculator.update(originalByte);
            long checksum = calculator.getValue();
            // The 32-bit Adler-32 value is stored big-endian: 0x01020304 becomes bytes 1, 2, 3, 4.
            byte[] checksumByte = new byte[4];
            checksumByte[0] = (byte) ((checksum >> 24) & 0xFF);
            checksumByte[1] = (byte) ((checksum >> 16) & 0xFF);
            checksumByte[2] = (byte) ((checksum >> 8) & 0xFF);
            checksumByte[3] = (byte) (checksum & 0xFF);
            msg.checksum = checksumByte;
            
            byte[] finalByte = JavaStruct.pack(msg);
            
            return finalByte;

        } catch (StructException e) {
            JoinPoint joinPoint = Factory.makeJP(tracePoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return null;
	}


	/**
	 * decode expects the layout that readFrame returns: 4 unused bytes, a big-endian name length,
	 * the name, the content and 4 trailing bytes. That is why it needs at least 12 bytes.
	 */
	public static BaseMsg decode(byte[] v) {

        if (v == null || v.length < 4 + 4 + 4) {
            return null;
        }

        ByteBuffer bufferMsgNameLen = ByteBuffer.allocate(4);
        int i = 0;
        while (i < 4){
            bufferMsgNameLen.put(v[i+4]);
            i++;
        }
        byte[] msgNameLenBytes = bufferMsgNameLen.array();
        int msgNameLen = ByteBuffer.wrap(msgNameLenBytes).getInt();
        // Rejecting a negative or oversized name length keeps the copies below inside the array
        // and keeps contentLen non-negative.
        if (msgNameLen < 0 || msgNameLen > v.length - 4 - 4 - 4) {
            return null;
        }

        ByteBuffer bufferMsgName = ByteBuffer.allocate(msgNameLen);
        i = 0;
        while (i < msgNameLen) {
            bufferMsgName.put(v[i+8]);
            i++;
        }
        // trim strips the NUL terminator added on the sending side, along with any other leading
        // or trailing chars up to space.
        String msgName = new String(bufferMsgName.array()).trim();


        int contentLen = v.length - 4 - 4 - 4 - msgNameLen;

        ByteBuffer bufferContent = ByteBuffer.allocate(contentLen);
        i = 0;
        while (i < contentLen){
            bufferContent.put(v[msgNameLen+4+4+i]);
            i++;
        }
        byte[] content = bufferContent.array();

        return new BaseMsg(msgName, content);
	}



    public static byte[] readFrame(DataInputStream in) throws IOException {
        int len;
        while (true) {
            // readInt throws EOFException at end of stream. A zero-length prefix is skipped, and
            // any negative one fails.
            len = in.readInt();
            if (len >= 0) {
                if (len != 0)
                    break;
            } else {
                Log.d("readResponse2", "Read length is -1, end of stream");
                throw new IOException();
            }
        }

        // Frames over 1 MiB are refused before anything is allocated.
        if (len > 1024 * 1024) {
            throw new IOException();
        }

        // The payload goes in at offset 4, leaving the first 4 bytes zero in place of the length
        // prefix, so indexes match the layout that decode expects.
        byte [] out = new byte[len + 4];
        in.readFully(out, 4, len);
        return out;
    }


	private static JoinPoint.StaticPart tracePoint = null;

	static
	{
		initTracePoint();
	}

	private static void initTracePoint()
	{
		Factory localJoinPointFactory = new Factory("RwUtils.java", PacketCodec.class);
		tracePoint = localJoinPointFactory.makeSJP("method-call", localJoinPointFactory.makeMethodSig("1", "printStackTrace", "com.ximalaya.ting.android.remotelog.struct.StructException", "", "", "", "void"), 45);
	}
}
