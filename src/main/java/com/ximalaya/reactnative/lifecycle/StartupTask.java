/*
 * Runnable that AppLifecycleManager starts on a new thread; it calls BundleManager.register inside
 * CpuAspect before and after hooks. A static join point describing a method execution of run is
 * built once when the class loads. Each run combines it with this instance into a JoinPoint that
 * is passed to both hooks.
 */
package com.ximalaya.reactnative.lifecycle;

import org.aspectj.lang.JoinPoint;

import com.ximalaya.reactnative.manager.BundleManager;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;

class StartupTask implements Runnable {
	/**
	 * Set once by initJoinPoint in the static initializer, before any run.
	 */
	private static JoinPoint.StaticPart joinPoint = null;
	/*************
	 * Aspect部分 *
	 *************/
	static{
		initJoinPoint();
	}
	/**
	 * Builds the static part through the AspectJ runtime factory, using the given signature
	 * strings as they are.
	 */
	private static void initJoinPoint(){
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ActivityLifecycleListener.java", StartupTask.class);
		StartupTask.joinPoint = factory.makeSJP("method-execution", 
				factory.makeMethodSig("1", 
				"run", 
				"com.ximalaya.reactnative.h.a$a", 
				"", "", "", 
				"void"), 1);
	}

	StartupTask(AppLifecycleManager manager) {

    }

    @Override
    public void run() {
		/**************
		 * Aspect部分 *
		 **************/
		JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(StartupTask.joinPoint, this, this);
					try {
						CpuAspect.getInstance().beforeRun(joinPoint);
		        BundleManager.getInstance().register();
					} finally {
						// afterRun sits in finally, so it pairs with beforeRun even when register
						// throws.
						CpuAspect.getInstance().afterRun(joinPoint);
					}
    }
}
