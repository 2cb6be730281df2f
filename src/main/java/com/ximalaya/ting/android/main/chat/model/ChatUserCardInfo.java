/*
 * Data model for one chat user's profile card, built from a JSON object string by parse and partly
 * copied onto a SessionInfo by update. parse reads every field with the opt getters, so missing
 * keys leave defaults instead of failing, and only malformed JSON makes it return null. That
 * JSONException is printed and then reported to LogAspect through a join point whose static part
 * is prepared once when the class loads.
 */
package com.ximalaya.ting.android.main.chat.model;

import androidx.annotation.Keep;

import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabelGroup;
import com.ximalaya.ting.android.main.common.model.SessionInfo;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class ChatUserCardInfo {
    public static final int FOLLOW_EACH_OTHER = 2;//相互关注
    public long uid;
    public String nickname;
    public int gender;
    public String mainVoice;
    public String soundUrl;
    public boolean forbid;
    public String avatar;
    public boolean follow;
    public boolean offical;//是否为官方账号
    public int age;
    public String avatarOriginUrl;
    public String constellation;
    public int followRelationType;
    public long mainId;
    public String matchVoice;
    public int matchValue;
    public String mobileBackgroundPic;
    public int moved;
    public String subVoice;
    public String voiceCharacter;
    public String firstChatSource;                      // 第一次聊天的位置

    /**
     * parse never reads this field, so it stays null on cards built there.
     */
    public PersonalLabelGroup multiTags;                //个人标签集合
    /**
     * Also not set by parse; it stays 0.
     */
    public int likeVoiceRelationType;                   //比对结果

    public String roomTitle;                           //房间标题
    public String roomCategory;                        //房间所属类目

    //点击跳转网页
    public String onlineRoomLinkUrl;

    /**
     * Describes the printStackTrace call in parse for LogAspect. It is declared before the static
     * block so this null initializer cannot reset the block's assignment, because static
     * initializers run in textual order.
     */
    private static JoinPoint.StaticPart parsePrintPart = null;
    static {
            initJoinPointParts();
        }

        private static void initJoinPointParts() {
            Factory joinPointFactory = new Factory("ChatUserCardInfo.java",
                    ChatUserCardInfo.class);
            parsePrintPart = joinPointFactory
                    .makeSJP(JoinPoint.METHOD_CALL,
                            joinPointFactory.makeMethodSig("1", "printStackTrace",
                                    "org.json.JSONException", "", "", "", "void"), 134);
    }

    public static ChatUserCardInfo parse(String s) {
       ChatUserCardInfo chatUserCardInfo;
       try {
           // Throws JSONException for text that is not a JSON object, which is the only path to a
           // null result.
           JSONObject jsonObject = new JSONObject(s);
           chatUserCardInfo = new ChatUserCardInfo();
           // The opt getters never throw: a missing uid gives 0 and a missing boolean gives false,
           // so a partial object still yields a card.
           chatUserCardInfo.uid = jsonObject.optLong("uid");
           chatUserCardInfo.nickname = jsonObject.optString("nickname");
           chatUserCardInfo.gender = jsonObject.optInt("gender");
           chatUserCardInfo.mainVoice = jsonObject.optString("mainVoice");
           chatUserCardInfo.soundUrl = jsonObject.optString("soundUrl");
           chatUserCardInfo.forbid = jsonObject.optBoolean("forbid");
           chatUserCardInfo.avatar = jsonObject.optString("avatar");
           chatUserCardInfo.follow = jsonObject.optBoolean("follow");
           chatUserCardInfo.offical = jsonObject.optBoolean("offical");
           chatUserCardInfo.age = jsonObject.optInt("age");
           chatUserCardInfo.avatarOriginUrl = jsonObject.optString("avatarOriginUrl");
           chatUserCardInfo.followRelationType = jsonObject.optInt("followRelationType");
           chatUserCardInfo.mainId = jsonObject.optLong("mainId");
           chatUserCardInfo.matchVoice = jsonObject.optString("matchVoice");
           chatUserCardInfo.mobileBackgroundPic = jsonObject.optString("mobileBackgroundPic");
           chatUserCardInfo.moved = jsonObject.optInt("moved");
           chatUserCardInfo.subVoice = jsonObject.optString("subVoice");
           chatUserCardInfo.voiceCharacter = jsonObject.optString("voiceCharacter");

           chatUserCardInfo.constellation = jsonObject.optString("constellation");
           chatUserCardInfo.matchValue = jsonObject.optInt("matchValue");
           chatUserCardInfo.firstChatSource = jsonObject.optString("firstChatSource");
           chatUserCardInfo.onlineRoomLinkUrl = jsonObject.optString("onlineRoomLinkUrl");


           //房间标题、类目
           chatUserCardInfo.roomTitle = jsonObject.optString("roomTitle");
           chatUserCardInfo.roomCategory = jsonObject.optString("roomCategory");

           return chatUserCardInfo;
       } catch (JSONException e) {
           // Pairs the prepared static part with the exception; a static method has no this, hence
           // null.
           JoinPoint joinPoint = Factory.makeJP(parsePrintPart, null, e);
           try {
               e.printStackTrace();
           } finally {
               // Placed in finally so LogAspect is told even if printing the trace throws.
               LogAspect.getInstance().afterPrintStackTrace(joinPoint);
           }

           return null;
       }
    }

    /**
     * 更新会话数据
     */
    public static SessionInfo update(SessionInfo sessionInfo, ChatUserCardInfo chatUserCardInfo) {
        // Copies seven display fields onto the given session in place and returns that same
        // object, so both arguments must be non-null. Fields such as age or offical are not
        // carried over.
        sessionInfo.nickname = chatUserCardInfo.nickname;
        sessionInfo.avatar = chatUserCardInfo.avatar;
        sessionInfo.mainVoice = chatUserCardInfo.mainVoice;
        sessionInfo.soundUrl = chatUserCardInfo.soundUrl;
        sessionInfo.forbid = chatUserCardInfo.forbid;
        sessionInfo.gender = chatUserCardInfo.gender;
        sessionInfo.follow = chatUserCardInfo.follow;
        // uid is filled only when the session has none yet (0 or negative), so an existing id is
        // never replaced. For example, session uid 0 with card uid 42 gives 42, while session uid
        // 7 keeps 7.
        if (sessionInfo.uid <= 0) {
            sessionInfo.uid = chatUserCardInfo.uid;
        }
        return sessionInfo;
    }

}
