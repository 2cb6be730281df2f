/*
 * Converts byte arrays to and from standard Base64 text using the A-Z, a-z, 0-9, '+' and '/'
 * alphabet. encode walks the input three bytes at a time, turns each 24-bit group into four 6-bit
 * indices looked up in ENCODE_TABLE, and pads a trailing one- or two-byte remainder with '='.
 * decode strips spaces, tabs and line breaks in place and maps each character back through
 * DECODE_TABLE. It rebuilds three bytes per four characters and handles the last quartet
 * separately, so that it can accept one or two padding characters. Malformed input makes decode
 * return null rather than throw.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

public final class Base64Codec {

    /**
     * Characters at or above this value lie outside the lookup table, so isBase64Char rejects them
     * before it indexes the table.
     */
    private static final int ASCII_LIMIT = 128;

    private static final int SIXTY_FOUR = 64;

    private static final int TRIPLET_BITS = 24;
    private static final int BYTE_BITS    = 8;
    private static final int TWO_BYTE_BITS = 16;
    private static final int QUARTET_BITS = 4;


    /**
     * Used as a byte mask, this value selects only the sign bit, which lets encode tell negative
     * bytes apart before it shifts them.
     */
    private static final int NEGATIVE_HIGH_BIT = -128;

    private static final char PAD_CHAR = '=';

    private static final boolean PAD_ENABLED = false;

    /**
     * Maps an ASCII code to its 6-bit value 0..63, or to -1 for any character outside the
     * alphabet, including '=' and whitespace.
     */
    private static final byte[] DECODE_TABLE = new byte[ASCII_LIMIT];
    static
    {
        for (int i = 0; i < ASCII_LIMIT; i++)
            DECODE_TABLE[i] = -1;
        // For example, 'A' (65) maps to 0 and 'Z' maps to 25.
        for (int i = 'Z'; i >= 'A'; i--)
            DECODE_TABLE[i] = (byte) (i - 65);
        // For example, 'a' (97) maps to 26 and 'z' maps to 51.
        for (int i = 'z'; i >= 'a'; i--)
            DECODE_TABLE[i] = (byte) (i - 97 + 26);
        // For example, '0' (48) maps to 52 and '9' maps to 61.
        for (int i = '9'; i >= '0'; i--)
            DECODE_TABLE[i] = (byte) (i - 48 + 52);
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
    }

    /**
     * This is the inverse of DECODE_TABLE: index n holds the character whose decode value is n.
     */
    private static final char[] ENCODE_TABLE = new char[SIXTY_FOUR];
    static
    {
        for (int i = 0; i <= 25; i++)
            ENCODE_TABLE[i] = (char) ('A' + i);
        for (int i = 0, j = 26; i <= 25; i++, j++)
            ENCODE_TABLE[j] = (char) ('a' + i);
        for (int i = 0, j = 52; i <= 9; i++, j++)
            ENCODE_TABLE[j] = (char) ('0' + i);
        // + and / chars cannot be used in url because of '+' represents adding, '/' represents split
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isBase64Char(char c)
    {
        // The range test must come first, because indexing DECODE_TABLE with a char of 128 or more
        // would throw.
        return c < 128 && DECODE_TABLE[c] != -1;
    }

    /**
     * encode byte array
     * @param data src data
     * @return result
     */
    public static String encode(byte[] data) {
        // A null input passes through as null, while an empty array returns an empty string.
        if (data == null)
            return null;

        // 8 bits per byte
        int bitsLength = data.length * BYTE_BITS;


        if (bitsLength == 0)
            return "";

        // Because the bit count is a multiple of 8, the remainder can only be 0, 8 or 16. For
        // example, 5 bytes give 40 bits: one full group (compositeNum 1) plus 16 remainder bits,
        // so the output has 4 + 4 = 8 characters.
        int remainderBitNum = bitsLength % TRIPLET_BITS;
        int compositeNum = bitsLength / TRIPLET_BITS;
        // calculate length of result array (result.length)
        // /3 * /4 => * 4/3
        int from3BytesTo4Group = 4;
        int base64GroupsNum = compositeNum * from3BytesTo4Group;
        // A partial group still takes a full four characters, and '=' fills out the unused ones.
        if (remainderBitNum != 0)
        {
            base64GroupsNum += from3BytesTo4Group;
        }

        // encoding source
        int dataIndex = 0, encodedIndex = 0;
        char[] encoded = new char[base64GroupsNum];
        for (int i=0; i < compositeNum; i++)
        {
            // each group contains 3 bytes(24 bits)
            // data[] -> 3 bytes
            byte firstByte = data[dataIndex++];
            byte secondByte = data[dataIndex++];
            byte thirdByte = data[dataIndex++];

            // secondLast4Bits holds the low nibble of the second byte and thirdLast2Bits holds the
            // low two bits of the first byte. They become the high bits of the third and second
            // output indices.
            byte secondLast4Bits = (byte) (secondByte & 0xf);
            byte thirdLast2Bits = (byte) (firstByte & 0x3);

            // get 6 bits
            byte index1 = (byte) (((firstByte & NEGATIVE_HIGH_BIT) == 0) ?
                    (firstByte >> 2) : (firstByte >> 2) ^ 0xc0);
            // Java shifts bytes arithmetically, so a negative byte shifted right drags in 1 bits,
            // and the XOR clears those bits inside the low byte. For example, -1 (0xFF) >> 2 is
            // still -1, and ^0xc0 followed by the byte cast leaves 0x3F, which is 63. index1 and
            // index3 use the same trick.
            byte index2 = (byte) (((secondByte & NEGATIVE_HIGH_BIT) == 0) ?
                    (secondByte >> 4) : (secondByte >> 4) ^ 0xf0);
            byte index3 = (byte) (((thirdByte & NEGATIVE_HIGH_BIT) == 0) ?
                    (thirdByte >> 6) : (thirdByte >> 6) ^ 0xfc);
            // The low six bits of the third byte need no sign handling.
            byte index4 = (byte) (thirdByte & 0x3f);

            // 6bits -> 1byte  (0 ~ 63)
            encoded[encodedIndex++] = ENCODE_TABLE[index1];
            // For example, the bytes 'M', 'a', 'n' (0x4D, 0x61, 0x6E) give the indices 19,
            // 6|(1<<4)=22, 1|(1<<2)=5 and 46, which encode as "TWFu".
            encoded[encodedIndex++] = ENCODE_TABLE[index2 | (thirdLast2Bits << 4)];
            encoded[encodedIndex++] = ENCODE_TABLE[index3 | (secondLast4Bits << 2)];
            encoded[encodedIndex++] = ENCODE_TABLE[index4];
        }

        // encoding remainder
        if (remainderBitNum == 8) {
            // A single leftover byte gives its top six bits to the first character and its low two
            // bits, shifted to the top, to the second character. Two pad characters then complete
            // the group.
            byte firstByte = data[dataIndex];
            byte thirdLast2Bits = (byte) (firstByte & 0x3);
            byte index1 = (byte) (((firstByte & NEGATIVE_HIGH_BIT) == 0) ?
                    (firstByte >> 2) : (firstByte >> 2) ^ 0xc0);
            encoded[encodedIndex++] = ENCODE_TABLE[index1];
            encoded[encodedIndex++] = ENCODE_TABLE[thirdLast2Bits << 4];

            encoded[encodedIndex++] = PAD_CHAR;
            encoded[encodedIndex] = PAD_CHAR;
        } else if(remainderBitNum == 16) {
            // Two leftover bytes yield three characters, where the third carries the second byte's
            // low nibble shifted left by two, followed by one pad character.
            byte firstByte = data[dataIndex++];
            byte secondByte = data[dataIndex];
            byte secondLast4Bits = (byte) (secondByte & 0xf);
            byte thirdLast2Bits = (byte) (firstByte & 0x3);
            byte index1 = (byte) (((firstByte & NEGATIVE_HIGH_BIT) == 0) ?
                    (firstByte >> 2) : (firstByte >> 2) ^ 0xc0);
            byte index2 = (byte) (((secondByte & NEGATIVE_HIGH_BIT) == 0) ?
                    (secondByte >> 4) : (secondByte >> 4) ^ 0xf0);
            encoded[encodedIndex++] = ENCODE_TABLE[index1];
            encoded[encodedIndex++] = ENCODE_TABLE[index2 | (thirdLast2Bits << 4)];
            encoded[encodedIndex++] = ENCODE_TABLE[(secondLast4Bits << 2)];
            encoded[encodedIndex] = PAD_CHAR;
        }

        return new String(encoded);
    }


    /**
     * decode string
     * @param encoded encoded data
     * @return src bytes
     */
    public static byte[] decode(String encoded) {
        // A null input returns null.
        if (encoded == null)
            return null;

        // removeWhitespace rewrites this copy in place, and afterwards only its first len entries
        // are valid.
        char[] base64Data = encoded.toCharArray();
        // whitespaces removed
        int len = removeWhitespace(base64Data);

        // The length counts only non-whitespace characters, so "TW Fu" with a space still passes
        // as four characters.
        if (len % 4 != 0) {
            // length of base64string could divided by 4
            return null;
        }

        // 3 bytes in a group
        int numberQuartet = len / 4;

        // Empty or whitespace-only input gives an empty array, not null.
        if (numberQuartet == 0)
            return new byte[0];

        // decoding
        byte[] decodedData = new byte[numberQuartet * 3];

        int dataIndex = 0, decodedIndex = 0;

        // The loop decodes every quartet except the last, because only the last may hold '='. A
        // pad in any earlier quartet fails isBase64Char and returns null.
        int last4CharIndex = numberQuartet - 1;
        for (int i=0; i < last4CharIndex; i++)
        {
            // lets start at base64Data[0],base64Data[1],base64Data[2],base64Data[3] -> triple bytes[0]
            // base64Data[4],base64Data[5],base64Data[6],base64Data[7] -> triple bytes[1],
            // get 4 chars
            char char1 = base64Data[dataIndex++];
            char char2 = base64Data[dataIndex++];
            char char3 = base64Data[dataIndex++];
            char char4 = base64Data[dataIndex++];

            if (!isBase64Char(char1) || !isBase64Char(char2)
                    || !isBase64Char(char3) || !isBase64Char(char4)) {
                return null;//if found "no data" just return null
            }


            // 1 byte -> 6bits
            byte byte1 = DECODE_TABLE[char1];
            byte byte2 = DECODE_TABLE[char2];
            byte byte3 = DECODE_TABLE[char3];
            byte byte4 = DECODE_TABLE[char4];

            // 4 bytes  -> 3bytes
            decodedData[decodedIndex++] =
                    (byte) ((byte1 << 2) | (byte2 >> 4));
            // The 6-bit values are never negative, so the right shifts need no sign masking, and
            // each cast keeps the low eight bits. For example, 'T', 'W', 'F', 'u' give 19, 22, 5
            // and 46, which rebuild 0x4D, 0x61 and 0x6E.
            decodedData[decodedIndex++] =
                    (byte) ((byte2 & 0xf) << 4 | ((byte3 >> 2) & 0xf));
            decodedData[decodedIndex++] =
                    (byte) ((byte3 << 6) | byte4);
        }

        // The first two characters of the last quartet must be real alphabet characters, because
        // that quartet always encodes at least one byte.
        char char1 = base64Data[dataIndex++];
        char char2 = base64Data[dataIndex++];
        if (!isBase64Char(char1) || !isBase64Char(char2)) {
            return null;//if found "no data" just return null
        }


        byte byte1 = DECODE_TABLE[char1];
        byte byte2 = DECODE_TABLE[char2];
        // char3 and char4 decide whether the last quartet carries three bytes, one byte or two
        // bytes.
        char char3 = base64Data[dataIndex++];
        char char4 = base64Data[dataIndex];

        // Without padding, the full preallocated array is already the exact size.
        if (isBase64Char(char3) && isBase64Char(char4)) {
            // full data
            byte byte3 = DECODE_TABLE[char3];
            byte byte4 = DECODE_TABLE[char4];

            decodedData[decodedIndex++] =
                    (byte) ((byte1 << 2) | (byte2 >> 4));
            decodedData[decodedIndex++] =
                    (byte) ((byte2 & 0xf) << 4 | ((byte3 >> 2) & 0xf));
            decodedData[decodedIndex] =
                    (byte) ((byte3 << 6) | byte4);
            return decodedData;
        } else if (isPadChar(char3) && isPadChar(char4)) {
            // padding must be "xy=="
            if ((byte2 & 0xf) != 0) // last 4 bit should be zero
                return null;

            // Only one byte is encoded in this case, so the result is trimmed to the earlier
            // groups plus one byte. For example, 8 characters ending in "==" give 3 + 1 = 4 bytes.
            byte[] tmp = new byte[last4CharIndex * 3 + 1];
            System.arraycopy(decodedData, 0, tmp,0, last4CharIndex * 3);
            // decodedIndex already equals last4CharIndex * 3 here, which is the first slot after
            // the copied groups.
            tmp[decodedIndex] =
                    (byte) ((byte1 << 2) | (byte2 >> 4));
            return tmp;
        } else if(isBase64Char(char3) && isPadChar(char4)) {
            byte byte3 = DECODE_TABLE[char3];
            // padding must be "xyw="
            if ((byte3 & 0x3) != 0) // last 2 bit should be zero
                return null;

            // Two bytes are kept in this case. For example, 8 characters ending in a single '='
            // give 3 + 2 = 5 bytes.
            byte[] tmp = new byte[last4CharIndex * 3 + 2];
            System.arraycopy(decodedData, 0, tmp,0, last4CharIndex * 3);
            tmp[decodedIndex++] =
                    (byte) ((byte1 << 2) | (byte2 >> 4));
            tmp[decodedIndex] =
                    (byte) ((byte2 & 0xf) << 4 | ((byte3 >> 2) & 0xf));
            return tmp;
        }

        // invalid last group
        return null;
    }

    /**
     * remove " ", "\r", "\n", "\t" in char arr
     * @param data char arr
     * @return new length of the data
     */
    private static int removeWhitespace(char[] data) {
        // A null array counts as length 0. decode never passes null, because toCharArray always
        // returns an array.
        if (data == null)
            return 0;

        int newSize = 0;

        int len = data.length;
        // The array is compacted in place: non-whitespace characters shift left over the removed
        // ones in their original order, and entries past newSize keep stale values.
        for (int i=0; i< len; i++)
        {
            if (!isWhitespaceChar(data[i]))
                data[newSize++] = data[i];
        }
        return newSize;
    }

    private static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }

    private static boolean isWhitespaceChar(char c)
    {
        // Only these four characters are skipped, so any other whitespace, such as a form feed,
        // reaches decode and makes it return null.
        return ((c == ' ')
                || (c == '\r')
                || (c == '\n')
                || (c == '\t'));
    }
}
