/*
 * Computes MD5 digests of a byte array, a slice of one, or a file's contents. Each digest is
 * rendered by toHexString as 32 lowercase hex characters, and any exception makes the public
 * methods return null.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Util {


	/** 获取字节数组的md5 */
	public static String md5(byte[] bytes) {

		try {

			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(bytes);
			byte[] messageDigest = md.digest();
			return toHexString(messageDigest);

		} catch (Exception e) {}

		return null;
	}


	/** 获取字节数组指定区间的md5 */
	public static String md5Range(byte[] bytes, int offset, int position) {

		try {

			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			// The third argument is passed as the byte count starting at offset, so md5Range(b, 2,
			// 4) hashes b[2] through b[5].
			md.update(bytes, offset, position);
			byte[] messageDigest = md.digest();
			return toHexString(messageDigest);

		} catch (Exception e) {}

		return null;
	}

	private static String byteToHex( byte b ) {

		String[] hexDigits = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

		// Java bytes are signed, so -128..-1 are shifted up by 256 into 128..255 before indexing:
		// -1 becomes 255 and yields "ff", while 10 yields "0a".
		int i = b;
		if (i < 0) {
			i = i + 256;
		}
		return hexDigits[i >> 4] + hexDigits[i & 0xF];
	}

	private static String toHexString( byte[] b ) {

		StringBuilder md5StrBuff = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			md5StrBuff.append(byteToHex(b[i]));
		}
		return md5StrBuff.toString();
	}


	/** 获取文件的md5 */
	public static String md5File(File file) {

		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.reset();
			InputStream is = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			int read = 0;
			// Reads in 4096-byte chunks and feeds the digest only the bytes actually read.
			while ((read = is.read(buffer, 0, buffer.length)) != -1) {
				digest.update(buffer, 0, read);
			}
			is.close();
			byte[] md5 = digest.digest();
			return toHexString(md5);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
