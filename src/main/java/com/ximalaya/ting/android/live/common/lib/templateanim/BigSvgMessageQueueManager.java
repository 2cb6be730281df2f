/*
 * Process-wide queue of IBigSvgMessage items, created lazily with double-checked locking on a
 * volatile field. release clears the queue through the parent and drops the instance, so the next
 * getInstance call builds a fresh queue.
 */
package com.ximalaya.ting.android.live.common.lib.templateanim;

import com.ximalaya.ting.android.live.common.lib.entity.IBigSvgMessage;
import com.ximalaya.ting.android.live.common.lib.utils.mq.CommonMessageQueueManager;

/**
 * 类描述：队列
 */
public class BigSvgMessageQueueManager extends CommonMessageQueueManager<IBigSvgMessage> {
	private BigSvgMessageQueueManager() {
		orderedDispatch = false;
	}

	private volatile static BigSvgMessageQueueManager instance;

	public static BigSvgMessageQueueManager getInstance() {
		if (instance == null) {
			synchronized (BigSvgMessageQueueManager.class) {
				if (instance == null) {
					instance = new BigSvgMessageQueueManager();
				}
			}
		}
		return instance;
	}

	@Override
	public CommonMessageQueueManager<IBigSvgMessage> addListener(IMsgListener listener) {
		super.addListener(listener);
		return this;
	}

	@Override
	public void release() {
		super.release();
		instance = null;
	}
}
