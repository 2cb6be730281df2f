/*
 * Process-wide registry of DoAction objects keyed by their action id, held in a ConcurrentHashMap
 * shared by all callers.
 */
package com.ximalaya.ting.android.firework;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.firework.base.DoAction;

import java.util.concurrent.ConcurrentHashMap;

class DoActionRegistry {

	/**
	 * The holder class defers creating the single instance until getInstance first loads it.
	 */
	private static class SingletonHolder {
		private static DoActionRegistry INSTANCE = new DoActionRegistry();
	}

	public static DoActionRegistry getInstance(){
		return SingletonHolder.INSTANCE;
	}

	private DoActionRegistry(){
	}

	private ConcurrentHashMap<String, DoAction> actions = new ConcurrentHashMap<String, DoAction>(2);

	@NonNull
	DoAction getAction(@NonNull String id) {
		return actions.get(id);
	}

	void addAction(DoAction action) {
		// ConcurrentHashMap rejects null keys, so an action with a null id throws
		// NullPointerException; a repeated id replaces the earlier action.
		actions.put(action.getActionId(), action);
	}

	void removeActionById(String id) {
		if (id != null) {
			actions.remove(id);
		}
	}

	void removeAction(DoAction action) {
		if (action != null && action.getActionId() != null) {
			actions.remove(action.getActionId());
		}
	}

}
