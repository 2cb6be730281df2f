/*
 * Calls onFinish once after a delay by posting one delayed message to a Handler bound to the
 * constructing thread's Looper. The cancelled flag is read under the same lock in handleMessage,
 * so a message already dequeued after cancel still skips onFinish. Set the delay before start.
 */
package com.ximalaya.ting.android.framework.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * 倒计时器，在设定时长结束后回调 onFinish
 *
 */
public abstract class CountDownTimer {

	private static final int MSG = 1;
	private long mMillisInFuture;
	private boolean mCancelled = false;

	/**
	 * 倒计时结束方法
	 *
	 */
	public abstract void onFinish();

	/**
	 * 取消
	 *
	 */
	public final synchronized void cancel() {
		mCancelled = true;
		mHandler.removeMessages(MSG);
	}

	/**
	 * 设置倒计时结束时长
	 * @param millisInFuture 倒计时结束时长
	 */
	public final synchronized void setMillisInFuture(long millisInFuture) {
		mMillisInFuture = millisInFuture;
	}

	/**
	 * 开始倒计时
	 *
	 */
	public final synchronized CountDownTimer start() {
		mCancelled = false;
		// With no delay set or a negative one, onFinish runs at once on the caller's thread
		// instead of the handler's.
		if (mMillisInFuture <= 0L) {
			onFinish();
			return this;
		}

		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG), mMillisInFuture);
		return this;
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			synchronized (CountDownTimer.this) {
				if (!mCancelled) {
					onFinish();
				}
			}
		}
	};
}
