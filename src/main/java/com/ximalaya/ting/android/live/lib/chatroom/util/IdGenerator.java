/*
 * Hands out distinct, increasing ids, starting from the clock time at class load.
 */
package com.ximalaya.ting.android.live.lib.chatroom.util;

/**
 * 全局id生成器
 */
public class IdGenerator
{
	private static long counter = System.currentTimeMillis();

	public static synchronized long nextId()
	{
		return counter++;
	}
}
