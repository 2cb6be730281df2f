/*
 * Tracks how many activities are started and not yet stopped in FireworkApi.reservedCount. From
 * that count it sets the api's shared foreground, backgrounded and delayShow flags, and only the
 * start and stop callbacks act.
 */
package com.ximalaya.ting.android.firework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity生命周期记录
 */
class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

	final FireworkApi api;

	ActivityLifecycleTracker(FireworkApi api) {
		this.api = api;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {

	}

	@Override
	public void onActivityPaused(Activity activity) {

	}

	@Override
	public void onActivityResumed(Activity activity) {

	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityStarted(Activity activity) {
		// A count pushed below zero by unmatched stops is reset first, so a later start still
		// reads 0.
		if (api.reservedCount < 0) {
			api.reservedCount = 0;
		}
		// 计数为0时表示应用从后台回到前台
		if (api.reservedCount == 0) {
			api.delayShow = true;
		} else {
			api.delayShow = false;
		}
		api.reservedCount = api.reservedCount + 1;
		api.foreground = true;
	}

	@Override
	public void onActivityStopped(Activity activity) {
		api.reservedCount = api.reservedCount - 1;
		// Example: start A (0→1, delayShow true), start B (1→2, false), stop A (2→1); stopping B
		// then reaches 0 and marks the app closed.
		if (api.reservedCount <= 0) {
			api.markLastClosed();
			api.foreground = false;
			api.backgrounded = true;
		}
	}
}
