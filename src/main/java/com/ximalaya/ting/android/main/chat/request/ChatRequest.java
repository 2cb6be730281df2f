/*
 * Static entry points for the chat HTTP calls. Each reads its URL from ChatUrlProvider, sends
 * either a GET with a query map or a POST with a string body through the inherited CommonRequestM
 * helpers, and passes a parser whose result reaches the caller's IDataCallBack. Most parsers
 * accept a body only when its ret field is 0 and then read its data field. The two topic-posting
 * calls ignore the body.
 */
package com.ximalaya.ting.android.main.chat.request;

import android.content.Context;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.chat.config.ChatUrlProvider;
import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfo;
import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfoList;
import com.ximalaya.ting.android.main.chat.model.ChatUserInRoomBean;
import com.ximalaya.ting.android.main.chat.model.FastSentencesModel;
import com.ximalaya.ting.android.main.chat.model.PersonalizedFastSentencesModel;
import com.ximalaya.ting.android.main.chat.model.TacitQuestionModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.List;

public class ChatRequest extends CommonRequestM {
  /**
   * Sends an empty query map, whereas getFastSentences passes null.
   */
  public static void getChatUsersInRoom(IDataCallBack<List<ChatUserInRoomBean>> paramIDataCallBack) {
    HashMap<String, String> hashMap = new HashMap<String, String>();
    baseGetRequest(ChatUrlProvider.getInstance().getFollowRoomListUrl(), hashMap, paramIDataCallBack, new ChatUserInRoomListResponseCallBack());
  }
  
  public static void getFastSentences(Context paramContext, IDataCallBack<FastSentencesModel> paramIDataCallBack) {
    // The context lets the parser cache the raw data in shared preferences.
    baseGetRequest(ChatUrlProvider.getInstance().getFastSentencesUrl(), null, paramIDataCallBack, new FastSentencesCallBack(paramContext));
  }
  
  /**
   * Sends targetUid as the only query parameter; getTacitQuestions and getUserCardInfo follow the
   * same pattern.
   */
  public static void getPersonalizedFastSentences(String paramString, IDataCallBack<PersonalizedFastSentencesModel> paramIDataCallBack) {
    HashMap<String, String> hashMap = new HashMap<String, String>();
    hashMap.put("targetUid", paramString);
    baseGetRequest(ChatUrlProvider.getInstance().getFastSentenceQueryUrl(), hashMap, paramIDataCallBack, new PersonalizedFastSentencesCallBack());
  }
  
  public static void getTacitQuestions(String paramString, IDataCallBack<List<TacitQuestionModel>> paramIDataCallBack) {
    HashMap<String, String> hashMap = new HashMap<String, String>();
    hashMap.put("targetUid", paramString);
    baseGetRequest(ChatUrlProvider.getInstance().getTacitTopicsQueryUrl(), hashMap, paramIDataCallBack, new TacitQuestionListCallBack());
  }
  
  public static void getUserCardInfo(String paramString, IDataCallBack<ChatUserCardInfo> paramIDataCallBack) {
    HashMap<String, String> hashMap = new HashMap<String, String>();
    hashMap.put("targetUid", paramString);
    baseGetRequest(ChatUrlProvider.getInstance().getUserChatUrl(), hashMap, paramIDataCallBack, new ChatUserCardInfoCallBack());
  }
  
  public static void postChatUsersInRoom(String paramString, IDataCallBack<List<ChatUserInRoomBean>> paramIDataCallBack) {
    // The body string is posted as given, so the caller must prepare it.
    basePostRequestWithStr(ChatUrlProvider.getInstance().getOnlineRoomListUrl(), paramString, paramIDataCallBack, new ChatUserInRoomListCallBack());
  }
  
  public static void selectTacitTopic(HashMap<String, String> paramHashMap, IDataCallBack<Void> paramIDataCallBack) {
    // The map is serialized as a flat JSON object, so topicId=5 becomes {"topicId":"5"}. The
    // parser returns null for any reply.
    String str = (new Gson()).toJson(paramHashMap);
    basePostRequestWithStr(ChatUrlProvider.getInstance().getTacitTopicSelectUrl(), str, paramIDataCallBack, new IgnoredResponseCallBack());
  }
  
  public static void askTacitTopic(HashMap<String, String> paramHashMap, IDataCallBack<Void> paramIDataCallBack) {
    String str = (new Gson()).toJson(paramHashMap);
    // Same as selectTacitTopic but sent to the ask URL.
    basePostRequestWithStr(ChatUrlProvider.getInstance().getTacitTopicAskUrl(), str, paramIDataCallBack, new VoidResponseCallBack());
  }
  
  public static void postUidRequest(IDataCallBack<Boolean> paramIDataCallBack) {
    // The uid is stored as a string, so uid 12345 is posted as {"uid":"12345"}. The parser yields
    // true only when the reply has ret 0.
    HashMap hashMap = new HashMap();
    hashMap.put("uid", String.valueOf(UserInfoMannage.getUid()));
    String str = (new Gson()).toJson(hashMap);
    basePostRequestWithStr(ChatUrlProvider.getInstance().getClearUnreadCountUrl(), str, paramIDataCallBack, new BooleanResultCallBack());
  }
  
  public static void postUserCardInfoList(String paramString, IDataCallBack<ChatUserCardInfoList> paramIDataCallBack) {
    basePostRequestWithStr(ChatUrlProvider.getInstance().getUserChatCardListUrl(), paramString, paramIDataCallBack, new ChatUserCardInfoListCallBack());
  }
}
