/*
 * Support-library fragment lifecycle callbacks that forward to MemoryMonitorLifecycle: each
 * created fragment goes to releaseObject, which calls watch, and each destroyed one goes to
 * watchObject, which calls markDestroyed.
 */
package com.ximalaya.ting.android.memory;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

class SupportFragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
	final MemoryMonitorLifecycle owner;

	SupportFragmentCallbacks(final MemoryMonitorLifecycle watcher) {
		this.owner = watcher;
	}

	@Override
	public final void onFragmentCreated(final FragmentManager fragmentManager, final Fragment fragment, final Bundle savedInstanceState) {
		this.owner.releaseObject(fragment);
	}

	@Override
	public final void onFragmentDestroyed(final FragmentManager fragmentManager, final Fragment fragment) {
		this.owner.watchObject(fragment);
	}
}
