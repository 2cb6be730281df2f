/*
 * Encrypts strings with an RC6-style block cipher whose round count and round keys come from a
 * seeded pseudo-random generator, not from a key schedule. Prga turns a 32-byte seed into eight
 * little-endian words and returns them one at a time, refilling all eight after each group is used
 * up. Every 16-byte block draws its own round count and subkeys from the same Prga, so output
 * depends on block order. Decryption needs a fresh Prga built from the same seed, fed the blocks
 * in the same order. rc6Encrypt validates its arguments, pads and encrypts the bytes, then
 * Base64-encodes the result.
 */
package com.ximalaya.ting.android.xmriskdatacollector.util;

import com.ximalaya.ting.android.xmriskdatacollector.util.encoder.Base64Encoder;
import com.ximalaya.ting.android.xmriskdatacollector.util.encoder.CharacterEncoder;

public class Rc6Util2 {

    private static class Prga {
        /**
         * Eight 32-bit state words. They are regenerated in place each time all eight have been
         * handed out.
         */
        private int[] array;
        /**
         * Index of the next word to return. The value 8 means the current group is used up and
         * must be regenerated first.
         */
        private int idx;

        Prga(byte[] seed) {
            array = new int[8];
            // Only the first 32 seed bytes are read, so the seed must provide at least that many.
            byte2int(array, seed);
            // 丢掉头9个数
            idx = 8;
            // Nine outputs are discarded. The first call regenerates and returns word 0, eight
            // calls empty that group, and the ninth regenerates again, leaving idx at 1.
            for (int i = 8; i >= 0; --i) { // 0-8 共9个
                getRandom();
            }
        }

        int getRandom() {
            // Each of the eight steps XORs one word with a rotation of a sum of five other words
            // plus a comparison bit. Each step uses words already updated earlier in the same
            // pass, so the order of the steps matters.
            if (idx == 8) { // 每8个轮回一次
                // step1
                array[0] = array[0] ^ leftCircuMove(array[0] + array[6] + array[7] + array[1] + array[2] + (array[5] > array[3] ? 0 : 1), array[4]);
                // step2
                array[1] = array[1] ^ leftCircuMove(array[7] + array[0] + array[1] + array[2] + array[3] + (array[6] > array[4] ? 0 : 1), array[5]);
                // step3
                array[2] = array[2] ^ leftCircuMove(array[0] + array[1] + array[2] + array[3] + array[4] + (array[7] > array[5] ? 0 : 1), array[6]);
                // step4
                array[3] = array[3] ^ leftCircuMove(array[1] + array[2] + array[3] + array[4] + array[5] + (array[0] > array[6] ? 0 : 1), array[7]);
                // step5
                array[4] = array[4] ^ leftCircuMove(array[2] + array[3] + array[4] + array[5] + array[6] + (array[1] > array[7] ? 0 : 1), array[0]);
                // step6
                array[5] = array[5] ^ leftCircuMove(array[3] + array[4] + array[5] + array[6] + array[7] + (array[2] > array[0] ? 0 : 1), array[1]);
                // step7
                array[6] = array[6] ^ leftCircuMove(array[4] + array[5] + array[6] + array[7] + array[0] + (array[3] > array[1] ? 0 : 1), array[2]);
                // step8
                array[7] = array[7] ^ leftCircuMove(array[5] + array[6] + array[7] + array[0] + array[1] + (array[4] > array[2] ? 0 : 1), array[3]);
                idx = 0;
            }
            ++idx;
            // Returns the word at the old index, so successive calls yield array[0] through
            // array[7] before the next refill.
            return array[idx - 1];
        }

    }

    /**
     * 将a左旋v位
     */
    private static int leftCircuMove (int a, int v) {
        // bit v处理
        v = v & 31;
        // 左侧 最高v移除的部分
        int left = (int) (((((long) 1) << v) - 1) & (((long) a) >> (32 - v)));
        // main旋转
        int right = a << v;
        return left | right;
    }

    /**
     * 将a右旋v位
     */
    private static int rightCircuMove (int a, int v) {
        // A left rotation by 32 - v undoes a left rotation by v. When v is 0, the 32 is masked
        // back to 0.
        return leftCircuMove(a, 32 - v);
    }

    /**
     * 将ints以bytes的形式暴露
     */
    private static void int2Byte (int[] ints, byte[] bytes) {
        // 每个int占4个字节 小头在前
        for (int i = 0; i < ints.length; i++) {
            // The arithmetic shift may copy the sign bit, but the cast to byte keeps only the low
            // 8 bits, which are correct.
            bytes[i * 4 + 3] = (byte) ((ints[i] & 0xff000000) >> 24);
            bytes[i * 4 + 2] = (byte) ((ints[i] & 0xff0000) >> 16);
            bytes[i * 4 + 1] = (byte) ((ints[i] & 0xff00) >> 8);
            bytes[i * 4] = (byte) (ints[i] & 0xff);
        }
    }

    /**
     * 将bytes以ints的形式暴露
     */
    private static void byte2int (int[] ints, byte[] bytes) {
        // 每个int占4个字节 小头在前
        for (int i = 0; i < ints.length; i++) {
            // Reads four little-endian bytes per word and masks each with 0xff so negative bytes
            // do not sign-extend. The byte array must hold at least 4 × ints.length bytes.
            ints[i] =
                    ((bytes[i * 4 + 3] & 0xff) << 24) | ((bytes[i * 4 + 2] & 0xff) << 16) | ((bytes[i * 4 + 1] & 0xff) << 8) |
                            (bytes[i * 4] & 0xff);
        }
    }

    private static void orderLeftMove (int[] array) {
        // Rotates the four words so that (A,B,C,D) becomes (B,C,D,A), which is the word shift done
        // at the end of each encryption round.
        int tmp = array[0];
        array[0] = array[1];
        array[1] = array[2];
        array[2] = array[3];
        array[3] = tmp;
    }

    private static void orderRightMove (int[] array) {
        // Undoes orderLeftMove so that (B,C,D,A) becomes (A,B,C,D) again. The decrypt rounds call
        // it at the start of each round.
        int tmp = array[3];
        array[3] = array[2];
        array[2] = array[1];
        array[1] = array[0];
        array[0] = tmp;
    }

    /**
     * 只处理16个字节. 加密
     *
     * @param array
     *            待加密数组. 长4的int数组
     * @param prga
     *            rand待加密数据生成器
     */
    private static void rc6Encrypt4Bytes (int[] array, Prga prga) {
        // S随机数生成
        int NROUND = (prga.getRandom() % 10) + 12;
        // Two subkeys per round plus two for the pre-whitening and two for the post-whitening.
        int[] s_array = new int[2 * NROUND + 4];
        for (int i = 0; i < s_array.length; i++) {
            s_array[i] = prga.getRandom();
        }
        // 预转换
        array[1] += s_array[0];
        array[3] += s_array[1];
        for (int i = 1; i <= NROUND; i++) {
            // 取当前轮的B、D
            int B = array[1];
            int D = array[3];
            // The quadratic B(2B+1) is rotated left by 5. t and u then become data-dependent
            // rotation amounts, and leftCircuMove reduces them modulo 32.
            int u = leftCircuMove(B * (2 * B + 1), 5);
            int t = leftCircuMove(D * (2 * D + 1), 5);
            int arrayx0 = leftCircuMove((array[0] ^ u), t) + s_array[2 * i];
            int arrayx2 = leftCircuMove((array[2] ^ t), u) + s_array[2 * i + 1];

            array[0] = arrayx0;
            array[2] = arrayx2;

            // Word A takes the new value of B's slot, matching the rotation that rc6Decrypt4Bytes
            // undoes first.
            orderLeftMove(array);
        }
        array[0] += s_array[2 * NROUND + 2];
        array[2] += s_array[2 * NROUND + 3];
    }

    /**
     * 只处理16个字节. 解密
     *
     * @param array
     *            待解密数组. 长4的int数组
     * @param prga
     *            rand待加密数据生成器
     */
    private static void rc6Decrypt4Bytes (int[] array, Prga prga) {
        // Draws the round count and subkeys exactly as encryption does. The Prga must be at the
        // same position the encryptor was in for this block.
        int NROUND = (prga.getRandom() % 10) + 12;
        int[] s_array = new int[2 * NROUND + 4];
        for (int i = 0; i < s_array.length; i++) {
            s_array[i] = prga.getRandom();
        }

        // The post-whitening is removed before the rounds, in the reverse order of encryption.
        array[2] -= s_array[2 * NROUND + 3];
        array[0] -= s_array[2 * NROUND + 2];

        // Runs the rounds from last to first, using NROUND itself as the round index into the
        // subkeys.
        for ( ; NROUND >= 1; --NROUND) {
            orderRightMove(array);
            // 取当前轮的B、D
            int B = array[1];
            int D = array[3];
            int u = leftCircuMove(((B) * ((B << 1) + 1)), 5);
            int t = leftCircuMove(((D) * ((D << 1) + 1)), 5);
            // 反加密
            int arrayx0 = rightCircuMove(array[0] - s_array[2 * NROUND], t) ^ u;
            int arrayx2 = rightCircuMove(array[2] - s_array[2 * NROUND + 1], u) ^ t;

            array[0] = arrayx0;
            array[2] = arrayx2;

        }
        array[1] -= s_array[0];
        array[3] -= s_array[1];
    }

    /**
     * 加密字符串bytes数组, 先补全 返回补全后的字符串
     *
     * @param bytes
     *            待加密数组
     * @param prga
     *            rand待加密数据生成器
     */
    private static byte[] rc6EncrpytStr (byte[] bytes, Prga prga) {
        // 首先补全 先计算需要补全的字节数后补全
        int c = bytes.length;
        // At least one byte of padding is always added. For example, 20 bytes pad to 32 with
        // twelve bytes of 12, and 16 bytes pad to 32 with sixteen bytes of 16.
        int len = (c / 16 + 1) * 16;
        byte[] enStr = new byte[len];
        int[] ints = new int[len / 4];
        System.arraycopy(bytes, 0, enStr, 0, c);
        while (c < len) {
            enStr[c++] = (byte) (len - bytes.length);
        }
        byte2int(ints, enStr);

        int[] tmp = new int[4];
        // Blocks are encrypted in order, each with fresh values taken from the shared generator.
        for (int i = 0; i < ints.length; i += 4) {
            System.arraycopy(ints, i, tmp, 0, 4);
            rc6Encrypt4Bytes(tmp, prga);
            System.arraycopy(tmp, 0, ints, i, 4);
        }
        int2Byte(ints, enStr);

        return enStr;
    }

    /**
     * 解密补全后的字符串
     *
     * @param bytes
     *            待解密数组
     * @param prga
     *            rand待加密数据生成器
     */
    private static byte[] rc6DecryptStr (byte[] bytes, Prga prga) throws Exception {
        // Input that is not a whole number of 16-byte blocks is rejected before any word
        // conversion.
        if (bytes.length % 16 != 0) throw new Exception("RC6: decrypt str is illegal");
        byte[] deStr = new byte[bytes.length];
        int[] ints = new int[deStr.length / 4];
        // 与加密不同 需要一次整体的byte2int
        byte2int(ints, bytes);

        int[] tmp = new int[4];
        // 按组解密
        for (int i = 0; i < ints.length; i += 4) {
            System.arraycopy(ints, i, tmp, 0, 4);
            rc6Decrypt4Bytes(tmp, prga);
            System.arraycopy(tmp, 0, ints, i, 4);
        }
        int2Byte(ints, deStr);

        // 看看可以得到多少数据
        byte last = deStr[deStr.length - 1];
        // The padding byte must be between 0 and 16, and every padding byte must equal it.
        // Otherwise the data is rejected as tampered with or decrypted with the wrong seed.
        if (last > 16 || last < 0) throw new Exception("RC6: decrypt str is illegal");
        int endLong = deStr.length - last;
        for (int i = endLong; i < deStr.length; i++) {
            if (deStr[i] != last) throw new Exception("RC6: decrypt str is illegal");
        }
        byte[] goal = new byte[endLong];
        System.arraycopy(deStr, 0, goal, 0, endLong);
        return goal;
    }

    /**
     * 对字符串加密, 可以接收中文
     *
     * @param input
     *            加密字符串
     * @param seed
     *            加密种子 32个字符长度
     */
    public static String rc6Encrypt (String input, String seed) throws Exception {
        if (input == null || seed == null) throw new IllegalArgumentException("Input or Seed can't be null");
        if (input.length() == 0 || seed.length() == 0) throw new IllegalArgumentException("Input or Seed can't be null");
        // The length check counts characters, but the Prga reads bytes in the platform default
        // charset, while the input is always encoded as UTF-8.
        if (seed.length() != 32) throw new IllegalArgumentException("Seed is illegal");
        byte[] bytes = rc6EncrpytStr(input.getBytes("UTF-8"), new Prga(seed.getBytes()));
        CharacterEncoder encoder = new Base64Encoder();
        // Any carriage returns or line feeds are removed, so the Base64 result is a single line.
        return new String(encoder.encode(bytes)).replaceAll("\r|\n", "");
    }
}
