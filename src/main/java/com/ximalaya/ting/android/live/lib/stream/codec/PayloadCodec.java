/*
 * Converts Base64 text to bytes and back, swapping two byte pairs after decoding and before
 * encoding.
 */
package com.ximalaya.ting.android.live.lib.stream.codec;

import android.text.TextUtils;

import com.ximalaya.ting.android.live.common.lib.utils.Base64Codec;

public class PayloadCodec {

    public static byte[] decode(String payload) {
        if (TextUtils.isEmpty(payload)) {
            return null;
        }
        byte[] encodeByte = Base64Codec.decode(payload);
        if ((encodeByte == null) || (encodeByte.length < 4)) {
            return null;
        }

        // Swaps index 1 with length-2, then index 3 with length-4: with 4 bytes that is 1↔2 and
        // 3↔0, and with 5 bytes both swaps hit indices 1 and 3 and cancel. Running the same two
        // swaps again restores the array, which is how encode reverses decode.
        SwapBytes(encodeByte, 1, encodeByte.length - 2);
        SwapBytes(encodeByte, 3, encodeByte.length - 4);
        return encodeByte;
    }

    public static String encode(byte[] payload) {
        if ((payload == null) || (payload.length < 4)) {
            return null;
        }
        // The swaps work in place, so the caller's array is altered before it is encoded.
        SwapBytes(payload, 1, payload.length - 2);
        SwapBytes(payload, 3, payload.length - 4);
        return Base64Codec.encode(payload);
    }

    private static byte[] SwapBytes(byte[] payload, int pos1, int pos2) {
        byte tmp = payload[pos1];
        payload[pos1] = payload[pos2];
        payload[pos2] = tmp;
        return payload;
    }
}
