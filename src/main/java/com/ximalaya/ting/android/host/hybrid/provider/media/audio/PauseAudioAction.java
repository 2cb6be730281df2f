/*
 * JS action that pauses the calling container's audio: after the base doAction it calls
 * pauseAudioInContainer, which fails unless that container is playing.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.audio;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class PauseAudioAction extends BaseAudioAction{

	@Override
	public void doAction(IHybridContainer container, JSONObject args, BaseJsSdkAction.ActionCallback callbackContext, Component component, String action) {
		super.doAction(container, args, callbackContext, component, action);
		pauseAudioInContainer(container, callbackContext);
	}

	@Override
	public boolean needStatRunloop() {
		return false;
	}

}
