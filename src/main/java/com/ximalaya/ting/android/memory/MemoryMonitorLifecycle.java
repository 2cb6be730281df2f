/*
 * Connects Android lifecycle callbacks to an ObjectLeakWatcher. Activity callbacks are registered
 * on the Application, and fragment callbacks are registered per activity, through the support
 * FragmentManager for a FragmentActivity or through the framework FragmentManager on API 26 and
 * above. Fragment creation reaches watcher.watch and destruction reaches watcher.markDestroyed.
 * The Application is kept so that stopActivityMonitoring can unregister from the same object.
 */
package com.ximalaya.ting.android.memory;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.mm.watcher.ObjectLeakWatcher;

final class MemoryMonitorLifecycle {
	private Application application;

	private Application.ActivityLifecycleCallbacks activityCallbacks = new ItingManager(this);
	private FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks =
			new SupportFragmentCallbacks(this);

	private ObjectLeakWatcher watcher;

	MemoryMonitorLifecycle(ObjectLeakWatcher watcher) {
		this.watcher = watcher;
	}

	void watchObject(Object object) {
		this.watcher.markDestroyed(object);
	}

	void startActivityMonitoring(final Application application) {
		// Without a watcher nothing is registered and application stays null, which also makes
		// stopActivityMonitoring a no-op.
		if (watcher == null) {
			return;
		}
		this.application = application;
		application.registerActivityLifecycleCallbacks(this.activityCallbacks);
	}

	void registerFragmentCallbacks(final Activity activity) {
		// The true flag makes the callbacks also fire for nested child fragments; a
		// non-FragmentActivity below API 26 gets no fragment callbacks at all.
		if (activity instanceof FragmentActivity) {
			((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(this.fragmentCallbacks, true);
		} else if (Build.VERSION.SDK_INT >= 26) {
			// One helper, and so one framework callbacks object, is created lazily and shared by
			// every later activity.
			if (this.frameworkHelper == null) {
				this.frameworkHelper = new OreoFragmentHelper(this.watcher);
			}
			this.frameworkHelper.registerFragmentCallbacks(activity);
		}
	}

	void releaseObject(Object object) {
		this.watcher.watch(object);
	}

	void stopActivityMonitoring() {
		if (application == null) {
			return;
		}
		this.application.unregisterActivityLifecycleCallbacks(this.activityCallbacks);
	}

	void unregisterFragmentCallbacks(Activity activity) {
		if (activity instanceof FragmentActivity) {
			((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this.fragmentCallbacks);
		} else if (Build.VERSION.SDK_INT >= 26) {
			// No helper means no framework callbacks were ever registered, so there is nothing to
			// remove.
			if (this.frameworkHelper == null) {
				return;
			}
			this.frameworkHelper.unregisterFragmentCallbacks(activity);
		}
	}

	private OreoFragmentHelper frameworkHelper;

	@RequiresApi(26)
	static class OreoFragmentHelper {
		private ObjectLeakWatcher watcher;
		private android.app.FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FrameworkFragmentCallbacks(this);

		OreoFragmentHelper(ObjectLeakWatcher watcher) {
			this.watcher = watcher;
		}

		void unregisterFragmentCallbacks(Activity activity) {
			activity.getFragmentManager().unregisterFragmentLifecycleCallbacks(this.fragmentCallbacks);
		}

		void registerFragmentCallbacks(final Activity activity) {
			activity.getFragmentManager().registerFragmentLifecycleCallbacks(this.fragmentCallbacks, true);
		}

		void releaseObject(Object object) {
			this.watcher.watch(object);
		}

		void watchObject(Object object) {
			this.watcher.markDestroyed(object);
		}
	}

}
