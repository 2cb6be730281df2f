/*
 * Subclassing TypeToken fixes List<TacitQuestionModel> as the captured type argument that getType
 * returns for Gson; the constructor keeps the creating callback.
 */
package com.ximalaya.ting.android.main.chat.request;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.main.chat.model.TacitQuestionModel;

import java.util.List;

class TacitQuestionListToken extends TypeToken<List<TacitQuestionModel>> {
  final TacitQuestionListCallBack callBack;
  
  TacitQuestionListToken(TacitQuestionListCallBack callBack) {
    this.callBack = callBack;
  }
}
