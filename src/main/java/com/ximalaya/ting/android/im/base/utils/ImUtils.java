/*
 * Helpers for the IM connection. They mark failing hosts for BadIpHandler, pack a protobuf message
 * with its class name and an Adler32 checksum, split an incoming frame into a message id and body,
 * and read one length-prefixed response from a stream.
 */
package com.ximalaya.ting.android.im.base.utils;

import android.text.TextUtils;
import android.util.Log;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.model.ByteDataMessage;
import com.ximalaya.ting.android.im.base.model.struct.JavaStruct;
import com.ximalaya.ting.android.im.base.model.struct.StructException;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.Adler32;

public class ImUtils {

    public static void addBadIp(String ip) {
        if (!TextUtils.isEmpty(ip)) {
            // Marking an already-marked host overwrites its time, which restarts its retry
            // interval.
            BadIpHandler.getInstance().badIpMap.put(ip, System.currentTimeMillis());
        }
    }

    /**
     * 对protobuf消息编码，并附加Adler32校验和
     */
    public static byte[] encodeProtobufData(Message message) throws IOException {
        String className = message.getClass().getPackage().getName() + "." + message.getClass().getSimpleName();
        byte[] contentData = message.encode();
        EncodedMessageInfo messageInfo;
        try {
            messageInfo = new EncodedMessageInfo(className, contentData);
            // The checksum covers the packed class name and content, not the final output, and
            // must be set on messageInfo before it is packed.
            CalChecksumInfo messageSumInfo = new CalChecksumInfo(className, contentData);

            Adler32 adler32 = new Adler32();
            adler32.update(JavaStruct.pack(messageSumInfo));

            long checksum = adler32.getValue();

            byte[] checksumBytes = new byte[4];

            // The Adler32 value fits in 32 bits and is written big-endian.
            checksumBytes[0] = (byte) ((checksum >> 24) & 0xFF);
            checksumBytes[1] = (byte) ((checksum >> 16) & 0xFF);
            checksumBytes[2] = (byte) ((checksum >> 8) & 0xFF);
            checksumBytes[3] = (byte) (checksum & 0xFF);

            messageInfo.checksum = checksumBytes;

            return JavaStruct.pack(messageInfo);
        } catch (StructException e1) {
            e1.printStackTrace();
        }
        // Null is returned when packing throws StructException, so callers must check for it.
        return null;
    }

    /**
     * 解析字节流
     */
    public static ByteDataMessage parseInComeByteData(byte[] incomeByteData){
        ByteDataMessage data = null;
        // The layout is 4 skipped bytes, a big-endian id length at offset 4, the id from offset 8,
        // then the body. For 30 bytes with id length 6, the id is bytes 8–13 and the body is
        // 30-12-6=12 bytes (14–25). The last 4 bytes are not copied.
        if (incomeByteData == null || incomeByteData.length < 4 + 4 + 4) {
            return data;
        }
        //获取msgidLen的字节数组
        ByteBuffer lBuffer = ByteBuffer.allocate(4);
        for (int i=0;i<4;i++)
            lBuffer .put(incomeByteData[i+4]);
        int msgidLen = ByteBuffer.wrap(lBuffer.array()).getInt();
        if (msgidLen < 0 || msgidLen > incomeByteData.length - 4 - 4 - 4) {
            return data;
        }
        //获取msgid的字节数组
        ByteBuffer idBuffer = ByteBuffer.allocate(msgidLen);
        for (int i=0;i<msgidLen;i++)
            idBuffer.put(incomeByteData[i+8]);
        // Uses the platform default charset; trim drops leading and trailing characters up to
        // space.
        String messageId = new String(idBuffer.array()).trim();
        //获取body的字节数组
        int bodyLen = incomeByteData.length - 4 - 4 - 4 - msgidLen;
        ByteBuffer bodyBuffer = ByteBuffer.allocate(bodyLen);
        for (int i=0;i<bodyLen;i++)
            bodyBuffer.put(incomeByteData[i+8+msgidLen]);
        byte[] body = bodyBuffer.array();

        data = new ByteDataMessage(messageId,body);
        return data;
    }


    public static byte[] readResponse2(DataInputStream dataIn) throws IOException {
        int length;
        // 长度为0时继续读取，负数表示流结束
        while (true) {
            length = dataIn.readInt();
            if (length < 0) {
                break;
            }
            if (length > 0) {
                // Lengths above 5 MiB are rejected before any allocation.
                if (length > 5242880) {
                    throw new IOException();
                }
                // The payload starts at index 4, so the first four bytes stay zero.
                int lApplicationLen = length + 4;
                byte[] lArrayOfByte = new byte[lApplicationLen];
                dataIn.readFully(lArrayOfByte, 4, length);//接收服务端返回的数据
                return lArrayOfByte;
            }
        }
        Log.d("readResponse2", "Read length is -1, end of stream");
        throw new IOException();
    }

}
