/*
 * Encrypts strings with a fresh 16-byte random seed and packs the result into one length-prefixed
 * Base64 string. The seed is encrypted by bufferPool under the fixed modulus and exponent, and the
 * text is encrypted with the seed by SymmetricCipher. encryptWithKeyParts also returns the encoded
 * seed, so the caller can keep it and later pass the raw seed to decrypt for a reply in the same
 * layout.
 */
package com.mob.secverify.crypto;

import android.util.Base64;

import com.mob.mini.network.RsaCipher;
import com.mob.mini.tools.SymmetricCipher;
import com.mob.secverify.pure.core.ope.util.codec.KeyEncoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;

public class CryptoPayload {

    /**
     * Shared by every call; newSessionSeed draws two longs from it per payload.
     */
    private static SecureRandom random = new SecureRandom();
    private static RsaCipher bufferPool = new RsaCipher(1024);
    private static BigInteger modulus = new BigInteger("d008219b14c84872559aaf9e69d1348175289c186912da64b2393bab376bb0d6b471220cb29cbc9875b148b593eb9d7c4c359549a1aff22f6de9d18d22f0b6cb", 16);
    private static BigInteger exponent = new BigInteger("1f228b2b8fbb7317674db20bab1d4b0f0ddb3e1f3a93177f1821c026ffd7c6b782be720a308ab69bf6c631c3c0c4d68bf9d92ddaaf712a032d591ba1c296df13332a23e37b281e5fd9b93ab016dd3efc5de45e264ed692ac63ac40013f507cd272b7aeeb85be9fe2f31f11b8c55d904b5331932c70c7cf3f2b05cb802f6b89a7", 16);

    public static String encrypt(String plainData) throws Throwable {
        return encodePayload(newSessionSeed(), plainData);
    }

    public static String[] encryptWithKeyParts(String plainData) throws Throwable {
        byte[] seed = newSessionSeed();
        return new String[]{KeyEncoder.encode(seed), encodePayload(seed, plainData)};
    }

    public static String decrypt(byte[] seed, String encryptedData) {
        String result = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            // Flag 2 is Base64.NO_WRAP, matching encodePayload.
            byte[] data = Base64.decode(encryptedData, 1 << 1);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            // Reads records until the input is exhausted; each decrypted text overwrites the
            // previous one, so only the last record's text is returned.
            while (dis.available() > 0) {
                // 数据布局：
                //   密钥数据长度（32比特）
                //   密钥数据
                //   经过对称加密的数据长度（32比特）
                //   对称加密的数据
                int len = dis.readInt();
                // A corrupt length, such as a negative or oversized value, throws and is caught
                // below, leaving result as the empty string or the text of an earlier record.
                byte[] keyData = new byte[len];
                dis.readFully(keyData, 0, len);
                len = dis.readInt();
                byte[] encryptData = new byte[len];
                dis.readFully(encryptData, 0, len);
                // The key block is skipped; only the caller's seed is used to decrypt.
                byte[] plain = SymmetricCipher.decrypt(seed, encryptData);
                result = new String(plain);
            }

        } catch (Throwable t) {
        }
        return result;
    }

    private static String encodePayload(byte[] seed, String s) throws Throwable {
        byte[] plain = s.getBytes("utf-8");

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        {
            // Block 1 is a 4-byte length followed by the encrypted seed, so the output is 4 + key
            // length + 4 + cipher length bytes before Base64.
            byte[] data = bufferPool.encrypt(seed, modulus, exponent);
            dos.writeInt(data.length);
            dos.write(data);
        }

        {
            byte[] data = SymmetricCipher.encrypt(seed, plain);
            dos.writeInt(data.length);
            dos.write(data);
        }

        dos.flush();
        dos.close();

        return Base64.encodeToString(baos.toByteArray(), 1 << 1);
    }

    private static byte[] newSessionSeed() throws Throwable {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        // Two 8-byte longs give a 16-byte seed.
        dos.writeLong(random.nextLong());
        dos.writeLong(random.nextLong());
        dos.flush();
        dos.close();
        return baos.toByteArray();
    }


}
