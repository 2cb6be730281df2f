package com.ximalaya.ting.android.im.base.utils;

import java.security.MessageDigest;

/**
 *  MD5 算法
 */
public class MD5 {
	/**
	 *         利用MD5进行加密
	 * @param str -- String 待加密的字符串
	 * @return String -- MD5加密后的字符串
	 */
	public static String hexdigest(String str) {
		String lResultStr = null;
		try {
			// Uses the platform default charset; any failure yields null.
			lResultStr = MD5.hexdigest(str.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lResultStr;
	}

	public static void main(String[] args) {
		System.out.println(MD5.hexdigest("c"));
	}

	/**
	 * 
	 *         利用MD5进行加密
	 * @param by -- byte[] 待加密的byte数组
	 * @return String -- MD5加密后的字符串
	 */
	public static String hexdigest(byte[] by) {
		try {
			// 此 MessageDigest 类为应用程序提供信息摘要算法的功能
			MessageDigest lMessageDigest = MessageDigest.getInstance("MD5");
			// 使用指定的byte数组更新摘要
			lMessageDigest.update(by);
			// hash
			// 计算
			byte[] lBytesArr = lMessageDigest.digest();

			char lStrArr[] = new char[32];

			// Each of the 16 digest bytes becomes two lowercase hex digits, high nibble first, so
			// the result is always 32 characters; e.g. 0xAB gives "ab".
			for (byte i = 0, k = 0; i < 16; i++) {
				byte b = lBytesArr[i];
				// Masking after the shift drops the sign bits added when the byte is widened.
				lStrArr[k++] = hexDigits[b >>> 4 & 0xf];
				lStrArr[k++] = hexDigits[b & 0xf];
			}
			// 转换为字符串
			return new String(lStrArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
};
