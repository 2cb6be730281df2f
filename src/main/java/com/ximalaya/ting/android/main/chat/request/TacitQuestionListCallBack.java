/*
 * Parses the question list for ChatRequest.getTacitQuestions. A ret of 0 maps the data array to
 * TacitQuestionModel items; any other body returns null.
 */
package com.ximalaya.ting.android.main.chat.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.chat.model.TacitQuestionModel;

import java.util.List;

import org.json.JSONObject;

final class TacitQuestionListCallBack implements CommonRequestM.IRequestCallBack<List<TacitQuestionModel>> {
  TacitQuestionListCallBack() {
  }
  
  @Override
  public List<TacitQuestionModel> success(String paramString) throws Exception {
    JSONObject jSONObject = new JSONObject(paramString);
    // The token instance supplies List<TacitQuestionModel>, so Gson does not fall back to untyped
    // maps for the elements.
    return (jSONObject.has("ret") && jSONObject.optInt("ret") == 0) ? (new Gson()).fromJson(jSONObject.optString("data"), (new TacitQuestionListToken(this)).getType()) : null;
  }
}
