/*
 * Builds a TrackM from the "trackInfo" field of a JSON body, then copies purchase, VIP and age
 * settings from the optional "albumInfo" object onto it.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.model.track.TrackM;

import org.json.JSONObject;

final class TrackAlbumCallBack implements CommonRequestM.IRequestCallBack<TrackM> {
  TrackAlbumCallBack() {
  }
  
  @Override
  public TrackM success(String content) throws Exception {
    JSONObject trackInfo = new JSONObject(content);
    TrackM trackM = new TrackM(trackInfo.optString("trackInfo"));
    JSONObject albumInfo = trackInfo.optJSONObject("albumInfo");
    // Without albumInfo the track keeps whatever TrackM's constructor set.
    if (albumInfo != null) {
      trackM.setAutoBuy(albumInfo.optBoolean("isAutoBuy"));
      JSONObject templateObj = albumInfo.optJSONObject("paidVoiceAlertTemplate");
      trackM.setVipFreeType(albumInfo.optInt("vipFreeType"));
      trackM.setAgeLevel(albumInfo.optInt("ageLevel"));
      if (templateObj != null) {
        // A template lacking templateId gets -1; without paidVoiceAlertTemplate the three template
        // fields are left unset.
        trackM.setTemplateId(templateObj.optInt("templateId", -1));
        trackM.setTemplateName(templateObj.optString("templateName"));
        trackM.setTemplateUrl(templateObj.optString("templateUrl"));
      }
    } 
    return trackM;
  }
}
