/*
 * Parses the per-target quick sentences for ChatRequest.getPersonalizedFastSentences. A body with
 * ret equal to 0 has its data field mapped to PersonalizedFastSentencesModel by a fresh Gson;
 * anything else yields null. Unlike FastSentencesCallBack, it caches nothing.
 */
package com.ximalaya.ting.android.main.chat.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.chat.model.PersonalizedFastSentencesModel;

import org.json.JSONObject;

final class PersonalizedFastSentencesCallBack implements CommonRequestM.IRequestCallBack<PersonalizedFastSentencesModel> {
  PersonalizedFastSentencesCallBack() {
  }
  
  @Override
  public PersonalizedFastSentencesModel success(String paramString) throws Exception {
    JSONObject jSONObject = new JSONObject(paramString);
    if (jSONObject.has("ret") && jSONObject.optInt("ret") == 0)
      return (new Gson()).fromJson(jSONObject.optString("data"), PersonalizedFastSentencesModel.class); 
    return null;
  }
}
