/*
 * Framework (android.app) fragment lifecycle callbacks that hand each fragment to the
 * OreoFragmentHelper's watcher: releaseObject, which calls watch, on creation, and watchObject,
 * which calls markDestroyed, on destruction.
 */
package com.ximalaya.ting.android.memory;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

class FrameworkFragmentCallbacks extends android.app.FragmentManager.FragmentLifecycleCallbacks {

	final MemoryMonitorLifecycle.OreoFragmentHelper owner;

	FrameworkFragmentCallbacks(MemoryMonitorLifecycle.OreoFragmentHelper helper) {
		this.owner = helper;
	}

	@Override
	public final void onFragmentCreated(final FragmentManager fm, final Fragment f, final Bundle savedInstanceState) {
		this.owner.releaseObject(f);
	}

	@Override
	public final void onFragmentDestroyed(final FragmentManager fm, final Fragment f) {
		this.owner.watchObject(f);
	}
}
