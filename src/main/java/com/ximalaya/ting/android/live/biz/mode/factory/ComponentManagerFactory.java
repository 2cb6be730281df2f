/*
 * Maps an int mode to a component manager class and builds a new instance by reflection on each
 * get. register must run for a mode before get can return anything. get returns null for unknown
 * modes or when construction fails.
 */
package com.ximalaya.ting.android.live.biz.mode.factory;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.biz.mode.IComponentManager;

public class ComponentManagerFactory {


	/**
	 * Created lazily by the first register call and null until then.
	 */
	private static SparseArray<Class<? extends IComponentManager>> mModeComponentManagerMap;

	@Nullable
	public static IComponentManager get(int mode) {
		if (mModeComponentManagerMap == null || mModeComponentManagerMap.get(mode) == null) {
			return null;
		}
		Class<? extends IComponentManager> c = mModeComponentManagerMap.get(mode);
		try {
			// Needs an accessible no-argument constructor. Each call makes a new object; nothing
			// is cached.
			return c.newInstance();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Registering the same mode again replaces the earlier class.
	 */
	public static void register(int mode, Class<? extends IComponentManager> c) {
		if (mModeComponentManagerMap == null) {
			mModeComponentManagerMap = new SparseArray<>();
		}
		mModeComponentManagerMap.put(mode, c);
	}
}
