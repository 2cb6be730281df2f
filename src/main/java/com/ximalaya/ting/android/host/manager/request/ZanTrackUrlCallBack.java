/*
 * Track URL handler that calls parseChargeJsonAndGetUrl with true and, on success, delivers a
 * two-element String array of the URL and the raw JSON answer. Nothing is logged, and error
 * messages omit the raw JSON.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import org.json.JSONObject;

final class ZanTrackUrlCallBack implements IDataCallBack<String> {
  final Track track;
  final IDataCallBack callback;

  ZanTrackUrlCallBack(Track paramTrack, IDataCallBack paramIDataCallBack) {
    this.track = paramTrack;
    this.callback = paramIDataCallBack;
  }
  
  @Override
  public void onError(int paramInt, String paramString) {
    this.callback.onError(paramInt, paramString);
  }
  
  @Override
  public void onSuccess(@Nullable String paramString) {
    if (paramString == null) {
      // A null answer is reported as 603 through onError.
      onError(603, "updateAnswerTrackForPlay return result be null");
      return;
    } 
    try {
      JSONObject jSONObject = new JSONObject(paramString);
      // Missing ret reads as 0 and is treated as success; 726 and other nonzero codes become
      // errors carrying the server's code.
      int i = jSONObject.optInt("ret");
      if (i == 0) {
        String str = CommonRequestM.parseChargeJsonAndGetUrl(this.track, jSONObject, true);
        if (TextUtils.isEmpty(str))
          throw new RuntimeException("realUrl zan error");
        this.callback.onSuccess(new String[] { str, paramString }); 
        return;
      } 
      if (i == 726) {
        this.callback.onError(i, "请购买该声音");
        return;
      } 
      this.callback.onError(i, "服务端异常");
      return;
    } catch (Exception exception) {
      this.callback.onError(603, "call updateTrackForPlay func error or zan json error e:" + exception.toString());
      return;
    } 
  }
}
