/*
 * Reads side-info text out of FLV tag data handed over by the player and forwards it, with the
 * tag's timestamp, to the owning manager's sideInfoManager. Only type 9 tags are examined; other
 * types, null arrays and arrays shorter than 4 bytes return at once.
 */
package com.ximalaya.ting.android.live.lib.stream.play.impl;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.player.liveflv.IFlvDataCallback;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class FlvScriptDataCallback implements IFlvDataCallback {

    FlvScriptDataCallback(StreamPlayManagerImpl streamPlayManager) {
        this.manager = streamPlayManager;
    }

    final StreamPlayManagerImpl manager;

    @Override
    public void dataOutput(int type, byte[] bytes) {
        if (type != 9 || bytes == null || bytes.length < 4) {
            return;
        }
        // byte 3 holds the high byte, bytes 0..2 the lower bytes
        int timeStamp = (bytes[3] & 0xFF) << 24 | (bytes[0] & 0xFF) << 16 | (bytes[1] & 0xFF) << 8 | bytes[2] & 0xFF;
        // Text is taken only when the fixed marker bytes at indexes 7 to 11 match and the array is
        // longer than 21, since the fields read below end at index 20.
        if (bytes.length > 21 && bytes[7] == 39 &&
                bytes[8] == 1
                && bytes[9] == 0
                && bytes[10] == 0
                && bytes[11] == 0
        ) {
            int segmentLength = ((bytes[12] & 0xFF) << 24) + ((bytes[13] & 0xFF) << 16) + ((bytes[14] & 0xFF) << 8) + (bytes[15] & 0xFF);
            int xmTag = ((bytes[17] & 0xFF) << 24) + ((bytes[18] & 0xFF) << 16) + ((bytes[19] & 0xFF) << 8) + (bytes[20] & 0xFF);
            if (xmTag == 1001) {
                // Five is subtracted from the segment length; for 12 that leaves 7 bytes copied
                // from index 21, so the array needs at least 28 bytes or nothing is forwarded.
                int payloadLength = segmentLength - 5;

                if (payloadLength > 0 && payloadLength <= bytes.length - 21) {
                    byte[] payload = new byte[payloadLength];
                    System.arraycopy(bytes, 21, payload, 0, payloadLength);
                    // Decoded with the platform default charset.
                    String content = new String(payload);
                    if (!TextUtils.isEmpty(content)) {
                        XmLogger2.info("StreamPlayManager", "IFlvDataCallback, content: " + content + ", timestamp: " + timeStamp);
                        if (manager.sideInfoManager != null) {
                            manager.sideInfoManager.receiveMediaSideInfoJson(content, timeStamp);
                        }
                    }
                }
            }
        }
    }
}
