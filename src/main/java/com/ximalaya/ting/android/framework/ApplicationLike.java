/*
 * Base for an application delegate: lifecycle callbacks such as onCreate and onTrimMemory are
 * empty hooks for subclasses, while asset, resource, class loader, base context and system service
 * lookups ignore their arguments and answer from realApplication.
 */
package com.ximalaya.ting.android.framework;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;

public abstract class ApplicationLike implements ApplicationLifeCycle {
	public long applicationStartElapsedTime;
	/**
	 * Must be assigned before any lookup method runs, since each of them dereferences it without a
	 * null check.
	 */
	public Application realApplication;
	public Intent loadPatchResultIntent;

	public ApplicationLike() {
	}

	public Application getApplication() {
		return this.realApplication;
	}

	public long getApplicationStartElapsedTime() {
		return this.applicationStartElapsedTime;
	}

	public void onCreate() {
	}

	public void onTerminate() {
	}

	public void onLowMemory() {
	}

	public void onTrimMemory(int level) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void attachBaseContext(Context base) {
	}

	public AssetManager getAssets(AssetManager assets) {
		return this.realApplication.getAssets();
	}

	public Resources getResources(Resources resources) {
		return this.realApplication.getResources();
	}

	public ClassLoader getClassLoader(ClassLoader classLoader) {
		return this.realApplication.getClassLoader();
	}

	public Context getBaseContext(Context baseContext) {
		return this.realApplication.getBaseContext();
	}

	/**
	 * superResult is ignored; the service always comes from
	 * realApplication.getSystemService(name).
	 */
	public Object getSystemService(String name, Object superResult) {
		return this.realApplication.getSystemService(name);
	}
}
