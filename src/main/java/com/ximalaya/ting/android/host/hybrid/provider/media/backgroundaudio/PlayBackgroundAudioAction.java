/*
 * Bridge action that starts background audio: after the base doAction, playAudio checks that the
 * trackId argument is a non-empty number, plays that track and replies, or fails.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.backgroundaudio;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class PlayBackgroundAudioAction extends BaseBackgroundAudioAction {

    @Override
    public void doAction(final IHybridContainer container, final JSONObject argsObj, final BaseJsSdkAction.ActionCallback action,
                         final Component component, final String module) {
        super.doAction(container, argsObj, action, component, module);
        playAudio(container, argsObj, action);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
