/*
 * JS action that starts audio for the calling container: after the base doAction it passes the
 * page's resId, resUrl or protectUrl arguments to playAudio.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.audio;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class PlayAudioAction extends BaseAudioAction {

	@Override
	public void doAction(IHybridContainer container, JSONObject args, BaseJsSdkAction.ActionCallback callbackContext, Component component, String action) {
		super.doAction(container, args, callbackContext, component, action);
		playAudio(container, args, callbackContext);
	}

	@Override
	public boolean needStatRunloop() {
		return false;
	}

}
