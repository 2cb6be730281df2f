/*
 * Builds a dub show's data from one JSON string. Each of the track, rich info, user, material,
 * topic, theme and ad result is parsed only when its key is present, using TrackM,
 * DubMaterialModel or a shared Gson instance. The cooperative-dub data and the two rec strings are
 * not read from the JSON and are reachable only through their setters.
 */
package com.ximalaya.ting.android.host.model.play;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.model.anchor.Anchor;
import com.ximalaya.ting.android.host.model.track.TrackM;

import org.json.JSONObject;

public class DubShowModel {

    @Nullable
    public TrackM trackInfo;
    @Nullable
    public PptListModel richInfo;
    @Nullable
    public Anchor userInfo;
    @Nullable
    public DubMaterialModel materialInfo;
    public String[] videoPlayInfo;
    public ChallengeInfoModel topicInfo;
    public ThemeInfoModel themeInfo;
    public DubAdResult adResult;

    public DubShowModel(String jsonData) {

        // A single try block covers the keys in order. An exception on one entry leaves that field
        // and every later one null. For example, a Gson failure on richInfo also leaves userInfo
        // through adResult unset.
        try {
            JSONObject jsonObject = new JSONObject(jsonData);

            if (jsonObject.has("trackInfo")) {
                trackInfo = new TrackM(jsonObject.optString("trackInfo"));
            }
            // One Gson instance serves all five Gson-parsed keys.
            Gson gson = new Gson();
            if (jsonObject.has("richInfo")) {
                richInfo = gson.fromJson(jsonObject.optString("richInfo"), PptListModel.class);
            }
            if (jsonObject.has("userInfo")) {
                userInfo = gson.fromJson(jsonObject.optString("userInfo"), Anchor.class);
            }
            if (jsonObject.has("materialInfo")) {
                materialInfo = new DubMaterialModel(jsonObject.optString("materialInfo"));
            }
            if (jsonObject.has("topicInfo")) {
                topicInfo = gson.fromJson(jsonObject.optString("topicInfo"), ChallengeInfoModel.class);
            }
            if (jsonObject.has("themeInfo")) {
                themeInfo = gson.fromJson(jsonObject.optString("themeInfo"), ThemeInfoModel.class);
            }
            if (jsonObject.has("adResult")) {
                adResult = gson.fromJson(jsonObject.optString("adResult"), DubAdResult.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DubCoopData dubCoopData;
    private String recTrack;
    private String recSrc;

    public DubCoopData getDubCoopData() {
        return dubCoopData;
    }

    public void setDubCoopData(DubCoopData dubCoopData) {
        this.dubCoopData = dubCoopData;
    }

    public String getRecTrack() {
        return recTrack;
    }

    public void setRecTrack(String recTrack) {
        this.recTrack = recTrack;
    }

    public String getRecSrc() {
        return recSrc;
    }

    public void setRecSrc(String recSrc) {
        this.recSrc = recSrc;
    }
}
