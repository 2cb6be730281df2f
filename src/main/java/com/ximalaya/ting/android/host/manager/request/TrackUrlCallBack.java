/*
 * Turns the JSON string answer of a track-for-play request into a playable URL for the wrapped
 * IDataCallBack. Each answer is logged, then ret 0 is resolved through
 * CommonRequestM.parseChargeJsonAndGetUrl with false as its third argument, while other ret values
 * and every parse problem become onError calls carrying the raw JSON for diagnosis.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.json.JSONObject;

final class TrackUrlCallBack implements IDataCallBack<String> {
  final Track track;
  final IDataCallBack callback;

  TrackUrlCallBack(Track paramTrack, IDataCallBack paramIDataCallBack) {
    this.track = paramTrack;
    this.callback = paramIDataCallBack;
  }
  
  @Override
  public void onError(int paramInt, String paramString) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("encryptStr onError 000 msg:");
    stringBuilder.append(paramString);
    XmLogger2.log((Object) stringBuilder.toString());
    // Errors are logged before being passed on with code and message unchanged.
    this.callback.onError(paramInt, paramString);
  }
  
  @Override
  public void onSuccess(String paramString) {
    StringBuilder stringBuilder2 = new StringBuilder();
    stringBuilder2.append("encryptStr 4:");
    stringBuilder2.append(paramString);
    XmLogger2.log((Object) stringBuilder2.toString());
    StringBuilder stringBuilder1 = new StringBuilder();
    stringBuilder1.append("encryptStr 000 onSuccess object:");
    stringBuilder1.append(paramString);
    XmLogger2.log((Object) stringBuilder1.toString());
    if (paramString == null) {
      // A null answer is reported as code 603 through onError, so it is logged like any other
      // failure.
      onError(603, "updateAnswerTrackForPlay return result be null");
      return;
    } 
    try {
      JSONObject json = new JSONObject(paramString);
      int i = json.optInt("ret");
      // An answer with no ret reads as 0 and goes down the success path.
      if (i == 0) {
        String str = CommonRequestM.parseChargeJsonAndGetUrl(this.track, json, false);
        if (!TextUtils.isEmpty(str)) {
          this.callback.onSuccess(str);
          return;
        } 
        // An empty URL is turned into an exception so the catch below reports it as code 603.
        throw new RuntimeException("realUrl parse error");
      } 
      // 726 gets its own message; any other nonzero code is passed through with a generic one.
      if (i == 726) {
        this.callback.onError(i, "请购买该声音 encryptStrJson:" + paramString);
        return;
      } 
      this.callback.onError(i, "服务端异常 encryptStrJson:" + paramString);
    } catch (Exception exception1) {
      this.callback.onError(603, "call updateTrackForPlay func error or parse json error e:" + exception1.toString() + " encryptStrJson:" + paramString);
    } 
  }
}
