/*
 * Abstract base for UI bridge actions that adds a callNative hook with an empty body, so a
 * subclass only overrides it when it handles native commands.
 */
package com.ximalaya.ting.android.hybridview.provider.ui;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public abstract class HybridBaseUIAction extends BaseAction {
	
	/**
	 * Ignores all of its arguments and never answers callbackContext unless overridden.
	 */
	public void callNative(IHybridContainer app, String cmd, String action,
			JSONObject argsJson, Component componentHandler, String callbackID, BaseJsSdkAction.ActionCallback callbackContext) {
	}
}
