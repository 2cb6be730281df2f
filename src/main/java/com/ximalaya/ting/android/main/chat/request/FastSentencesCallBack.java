/*
 * Parses the quick-reply sentence list. On ret 0 it first stores the raw data text in shared
 * preferences under key_conch_fast_sentences, then maps it to FastSentencesModel. Any other
 * response returns null without touching the cache.
 */
package com.ximalaya.ting.android.main.chat.request;

import android.content.Context;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.chat.model.FastSentencesModel;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import org.json.JSONObject;

final class FastSentencesCallBack implements CommonRequestM.IRequestCallBack<FastSentencesModel> {
  final Context context;
  
  FastSentencesCallBack(Context paramContext) {
    this.context = paramContext;
  }
  
  @Override
  public FastSentencesModel success(String paramString) throws Exception {
    JSONObject jSONObject = new JSONObject(paramString);
    if (jSONObject.has("ret") && jSONObject.optInt("ret") == 0) {
      // The text is saved before parsing, so the cached copy is written even if Gson then throws
      // on it.
      SharedPreferencesUtil.getInstance(this.context).saveString("key_conch_fast_sentences", jSONObject.optString("data"));
      return (new Gson()).fromJson(jSONObject.optString("data"), FastSentencesModel.class);
    } 
    return null;
  }
}
