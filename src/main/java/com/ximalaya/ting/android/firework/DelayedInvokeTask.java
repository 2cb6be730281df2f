/*
 * Delayed runnable that completes the earn flow with its payload, unless an active earn session is
 * present when it runs.
 */
package com.ximalaya.ting.android.firework;

class DelayedInvokeTask implements Runnable {

	final FireworkApi api;
	final String payload;

	DelayedInvokeTask(FireworkApi api, String payload) {
		this.api = api;
		this.payload = payload;
	}

	@Override
	public void run() {
		if (api.earnSession == null || !api.earnSession.isActive()) {
			api.completeEarn(payload);
		}
	}
}
