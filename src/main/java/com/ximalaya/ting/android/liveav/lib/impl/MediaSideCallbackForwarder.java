/*
 * Turns media side information received on a stream into a string and hands it to the service's
 * event listener. The payload skips a 4-byte prefix, is copied byte by byte through a list into an
 * array, and is decoded with the platform default charset.
 */
package com.ximalaya.ting.android.liveav.lib.impl;

import com.zego.zegoavkit2.mediaside.IZegoMediaSideCallback;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

class MediaSideCallbackForwarder implements IZegoMediaSideCallback {
    final ZegoAvServiceImpl service;

    MediaSideCallbackForwarder(ZegoAvServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onRecvMediaSideInfo(String streamID, ByteBuffer bytebuffer, int dataLength) {
        List<Byte> contentList = new ArrayList<>();
        // The content starts after the first 4 bytes
        for (int i = 4; i < dataLength; i++) {
            // Absolute get(i) leaves the buffer position untouched; e.g. dataLength 10 copies
            // bytes 4 to 9, six bytes, while dataLength 4 or less yields an empty string.
            contentList.add(Byte.valueOf(bytebuffer.get(i)));
        }
        byte[] contentBytes = new byte[contentList.size()];
        int m = 0;
        for (Byte temp2 : contentList) {
            contentBytes[m] = temp2.byteValue();
            m++;
        }
        // The default charset is used, so the decoded text depends on the device's charset
        // setting.
        String content = new String(contentBytes, Charset.defaultCharset());
        this.service.logMessage(false, "ent_player StreamPublishManageronRecvMediaSideInfo: " + content);
        if (this.service.avEventListener != null) {
            this.service.avEventListener.onRecvMediaSideInfo(content);
        }
    }
}
