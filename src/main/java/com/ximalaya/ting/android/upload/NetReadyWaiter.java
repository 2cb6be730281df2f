/*
 * Gives the network a short chance to come back before an upload continues: it polls connectivity
 * after each pause and returns as soon as it is connected.
 */
package com.ximalaya.ting.android.upload;

import com.ximalaya.ting.android.upload.listener.INetReadyHandler;
import com.ximalaya.ting.android.upload.utils.NetworkUtils2;

import java.util.concurrent.TimeUnit;

class NetReadyWaiter implements INetReadyHandler {
	final ObjectUploadManager uploader;

	NetReadyWaiter(ObjectUploadManager objectUploadManager) {
		this.uploader=objectUploadManager;
	}

	@Override
	public void waitReady() {
		int count = 3;
		while (count > 0) {
			--count;
			try {
				// Three pauses of 500 ms cap the wait at about 1.5 s; after the last one the
				// method returns even if still offline. An interrupt is printed and polling goes
				// on.
				Thread.sleep(TimeUnit.MILLISECONDS.toMillis(500));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if (NetworkUtils2.isNetworkConnected()) {
				return;
			}
		}
	}
}
