/*
 * Resolves a playable URL from the JSONObject answer for a track and hands it to the wrapped
 * IDataCallBack. It does no ret check and relies entirely on
 * CommonRequestM.parseWeikeChargeJsonAndGetUrl; every answer and error is logged first.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.json.JSONObject;

final class WeikeUrlCallBack implements IDataCallBack<JSONObject> {
  final Track track;
  final IDataCallBack callback;

  WeikeUrlCallBack(Track paramTrack, IDataCallBack paramIDataCallBack) {
    this.track = paramTrack;
    this.callback = paramIDataCallBack;
  }
  
  @Override
  public void onError(int paramInt, String paramString) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("encryptStr onError 000 msg:");
    stringBuilder.append(paramString);
    XmLogger2.log((Object) stringBuilder.toString());
    // Errors are passed through with code and message unchanged.
    this.callback.onError(paramInt, paramString);
  }
  
  @Override
  public void onSuccess(JSONObject paramJSONObject) {
    StringBuilder stringBuilder2 = new StringBuilder();
    stringBuilder2.append("encryptStr 4:");
    stringBuilder2.append(paramJSONObject);
    XmLogger2.log((Object) stringBuilder2.toString());
    StringBuilder stringBuilder1 = new StringBuilder();
    stringBuilder1.append("encryptStr 000 onSuccess object:");
    stringBuilder1.append(paramJSONObject);
    XmLogger2.log((Object) stringBuilder1.toString());
    if (paramJSONObject == null) {
      // A null answer becomes error 603 via onError, which also logs it.
      onError(603, "getWeikeTrackForPlayBase return result be null");
      return;
    } 
    try {
      String str = CommonRequestM.parseWeikeChargeJsonAndGetUrl(this.track, paramJSONObject);
      if (!TextUtils.isEmpty(str)) {
        XmLogger2.log("GetWeikeReadDownloadUrl", "weike_url:" + str);
        this.callback.onSuccess(str);
        return;
      } 
      // An empty URL is thrown so the catch reports it as 603 together with the exception text.
      throw new RuntimeException("realUrl parse error");
    } catch (Exception exception) {
      this.callback.onError(603, "call updateTrackForPlay func error or parse json error e:" + exception.toString());
      return;
    } 
  }
}
