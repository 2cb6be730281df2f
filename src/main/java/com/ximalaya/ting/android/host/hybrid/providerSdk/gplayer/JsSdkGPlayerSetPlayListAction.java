/*
 * Handles a JS request to play either a set of track ids or an album, after checking its
 * parameters. doAction first validates the id field as a long, then dispatches on type. For
 * soundIds it joins the data array into a comma-separated id string and requests track details;
 * for album it parses data as an album id and requests play history starting at that track. Each
 * request shows a cancelable progress dialog and passes it, with the container and callback, to
 * TrackListPlayCallback or AlbumPlayCallback. Every rejected input gets a fail response with code
 * -1.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.gplayer;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsSdkGPlayerSetPlayListAction extends BaseGPlayerAudioAction {

    @Override
    public void doAction(IHybridContainer container, JSONObject jsonObject, BaseJsSdkAction.ActionCallback callback, Component component, String viewId) {
        super.doAction(container, jsonObject, callback, component, viewId);

        // 参数，需要播放的类型，soundIds or album
        String type = jsonObject.optString("type");

        // 参数，使用哪个id
        String methodFrom = jsonObject.optString("id"); // 用于判断id有没有在属于soundIds内

        // The id is checked before the type, so a request with a bad type and a missing id fails
        // on the id.
        if (TextUtils.isEmpty(methodFrom)) {
            callback.respond(NativeResponse.fail(-1L, "参数id错误"));
            return;
        }

        long methodFromId;
        try {
            // Non-numeric text such as "abc" fails here. The parsed value is used by both
            // branches, while the raw text is kept for the membership test.
            methodFromId = Long.parseLong(methodFrom);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            callback.respond(NativeResponse.fail(-1L, "id format error"));
            return;
        }

        if ("soundIds".equals(type)) {
            JSONArray tracks = jsonObject.optJSONArray("data");
            // A missing or empty data array is rejected before any request is made.
            if (tracks == null || tracks.length() == 0) {
                callback.respond(NativeResponse.fail(-1L, "参数data错误"));
                return;
            }

            playTrackIds(container, callback, tracks, methodFrom, methodFromId);
        } else if ("album".equals(type)) {

            /*
             * 参数，专辑id
             */
            String albumIdStr = jsonObject.optString("data");
            // 播放专辑，走history接口
            playAlbumFromHistory(container, callback, albumIdStr, methodFromId);
        } else {
            // Any type other than the two exact strings is rejected; the comparison is
            // case-sensitive.
            callback.respond(NativeResponse.fail(-1L, "type error"));
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    private void playTrackIds(IHybridContainer container, BaseJsSdkAction.ActionCallback callback, JSONArray tracks, String methodFrom, long methodFromId) {
        String idString = joinTrackIds(tracks);
        // A data array whose only element is an empty string, such as [""], joins to an empty
        // string and is rejected here.
        if (TextUtils.isEmpty(idString)) {
            callback.respond(NativeResponse.fail(-1L, "参数错误"));
            return;
        }

        // Tests whether the id text appears anywhere in the comma-joined string. The result and
        // the parsed id go, with the dialog, to TrackListPlayCallback.
        boolean within = idString.contains(methodFrom);
        // 获取声音详情
        MyProgressDialog progressDialog = new MyProgressDialog(container.getActivityContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("加载声音详情中...");
        progressDialog.delayShow();
        Map<String, String> params = new HashMap<>();
        params.put("trackIds", idString);
        CommonRequestM.getTrackInfoListDetail(params, new TrackListPlayCallback(this, methodFromId, container, callback, within, progressDialog));
    }

    /**
     * Reads each element with optString and joins the results with commas; for example, [101, 102]
     * gives "101,102". A null or empty array gives an empty string.
     */
    private String joinTrackIds(JSONArray array) {
        if (array == null || array.length() == 0) {
            return "";
        }
        List<String> tracks = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            tracks.add(array.optString(i));
        }
        return TextUtils.join(",", tracks);
    }

    /**
     * 播放专辑，走history接口。
     */
    private void playAlbumFromHistory(IHybridContainer container, BaseJsSdkAction.ActionCallback callback, String albumIdStr, long methodFromId) {
        if (TextUtils.isEmpty(albumIdStr)) {
            callback.respond(NativeResponse.fail(-1L, "参数专辑id错误"));
            return;
        }
        long albumId;
        try {
            albumId = Long.parseLong(albumIdStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            callback.respond(NativeResponse.fail(-1L, "data format error"));
            return;
        }

        // Both ids must be positive; zero or negative values get a generic fail response.
        if (methodFromId > 0 && albumId > 0) {
            // The Track built here carries only the start track id and the album id, and it is
            // passed to AlbumPlayCallback together with the dialog.
            Track track = new Track();
            track.setDataId(methodFromId);

            SubordinatedAlbum album = new SubordinatedAlbum();
            album.setAlbumId(albumId);
            track.setAlbum(album);

            MyProgressDialog progressDialog = new MyProgressDialog(container.getActivityContext());
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.setMessage("加载声音详情中...");
            progressDialog.delayShow();

            Map<String, String> params = new HashMap<>();
            params.put("albumId", track.getAlbum() != null ? ("" + track.getAlbum().getAlbumId()) : "0");
            params.put("trackId", "" + track.getDataId());
            // The history request sends asc as the text "true", alongside the album and track ids
            // written as decimal strings.
            params.put("asc", "true");
            CommonRequestM.getPlayHistory(params, new AlbumPlayCallback(this, progressDialog, track, callback, container));
        } else {
            callback.respond(NativeResponse.fail(-1L, "参数错误"));
        }
    }
}
