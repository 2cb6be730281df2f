/*
 * Bridge action that resumes background audio: after the base doAction, resumeAudio continues the
 * paused track, restarting it by id if the player moved to another sound, or fails when nothing is
 * paused.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.backgroundaudio;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class ResumeBackgroundAudioAction extends BaseBackgroundAudioAction {

    @Override
    public void doAction(IHybridContainer container, JSONObject argsObj, BaseJsSdkAction.ActionCallback action,
                         Component component, String module) {
        super.doAction(container, argsObj, action, component, module);

        resumeAudio(container, argsObj, action);
    }
    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
