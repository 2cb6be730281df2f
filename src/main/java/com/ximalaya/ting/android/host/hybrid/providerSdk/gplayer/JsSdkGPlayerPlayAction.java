/*
 * Starts playback for a hybrid page by track id. The id is required and must parse as a long. With
 * usePlayList set, the track must already be in the player's list and is played by its index;
 * otherwise the track details are requested from the server, and PlayTrackCallback takes over with
 * a progress dialog, the track and the page callback. Each error path answers the callback with a
 * failure of code -1 and returns.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.gplayer;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTrackCookie;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JsSdkGPlayerPlayAction extends BaseGPlayerAudioAction {

    @Override
    public void doAction(IHybridContainer container, JSONObject object, BaseJsSdkAction.ActionCallback callback, Component component, String sourceUrl) {
        super.doAction(container, object, callback, component, sourceUrl);
        String idStr = object.optString("id");
        // usePlayList defaults to false, so a page that omits it always goes down the server
        // request path.
        boolean usePlayList = object.optBoolean("usePlayList", false);
        if (TextUtils.isEmpty(idStr)) {
            callback.respond(NativeResponse.fail(-1, "参数错误"));
            return;
        }

        long id;

        try {
            id = Long.parseLong(idStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            callback.respond(NativeResponse.fail(-1, "id format error"));

            return;
        }
        XmPlayerManager xmPlayerManager = XmPlayerManager.getInstance(container.getActivityContext());
        if (usePlayList) {
            List<Track> playList = xmPlayerManager.getPlayList();
            if (playList == null) {
                callback.respond(NativeResponse.fail(-1, "playlist is empty"));
                return;
            }

            // Stays -1 when no entry matches, including for an empty list. The loop does not stop
            // on a hit, so if the id appears more than once the last index is played.
            int position = -1;

            for (int i = 0; i < playList.size(); i++) {
                if (playList.get(i) != null && playList.get(i).getDataId() == id) {
                    position = i;
                }
            }

            if (position != -1) {
                xmPlayerManager.play(position);
                NativeResponse response = getCurrentPlayInfo(container.getActivityContext(), "playing", id);
                callback.respond(response);
            } else {
                callback.respond(NativeResponse.fail(-1, "track id is not in play list"));
            }
        } else {
            // doAction returns without responding on this path; the callback is handed on to
            // PlayTrackCallback.
            playTrackById(id, callback, container);
        }

    }


    private void playTrackById(long trackId, BaseJsSdkAction.ActionCallback callback, IHybridContainer container) {
        Track track = new Track();
        track.setDataId(trackId);
        track.setPlaySource(19);
        UserTrackCookie.getInstance().setXmPlayResource();
        MyProgressDialog onProgress = new MyProgressDialog(container.getActivityContext());
        onProgress.setIndeterminate(true);
        onProgress.setCancelable(true);
        onProgress.setMessage("加载声音详情中...");
        // The dialog is cancelable and is passed to PlayTrackCallback along with the track.
        onProgress.delayShow();


        Map<String, String> params = new HashMap<>();
        params.put("device", "android");
        params.put("trackId", track.getDataId() + "");
        CommonRequestM.getTrackInfoDetail(params, new PlayTrackCallback(this, onProgress, track, container, callback));
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
