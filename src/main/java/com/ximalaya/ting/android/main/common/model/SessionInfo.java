package com.ximalaya.ting.android.main.common.model;

import com.ximalaya.ting.android.im.dramero.model.IMSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionInfo {

    public SessionInfo() {
    }

    /**
     * 发送类型的消息，在移除消息时必须传入的值
     */
    public long mUniqueId;
    /**
     * 会话id
     */
    public long mSessionId;
    /**
     * 最新消息messageId
     */
    public long mMessageId;
    /**
     * 对方的id
     */
    public long mReceiverId;
    /**
     * 自己的id
     */
    public long mSenderId;
    /**
     * 操作时间
     */
    public long mUpdateTime;

    /**
     * 未读消息数
     */
    public int mUnreadNum;

    /**
     * 会话类型
     */
    public int mSessionType;

    /**
     * 消息类型
     */
    public int mLastMsgType;
    /**
     * 消息内容
     */
    public String mLastMsgContent;

    /**
     * 发送状态
     */
    public int mSendStatus;

    /**
     * 我是否发过消息
     */
    public  boolean hasMySendMsg;


    public String nickname;

    public String avatar;

    public long uid;

    public int gender;

    public String mainVoice;

    public String soundUrl;

    public boolean official;

    public boolean forbid;

    /**
     * 我是否关注了对方
     */
    public boolean follow;

    /**
     * 转化最近联系人
     */
    public static List<SessionInfo> convertIMSessionList(List<IMSession> recentsList) {
        List<SessionInfo> infoList = new ArrayList<>();
        if (recentsList != null && !recentsList.isEmpty()) {
            for (IMSession iSession : recentsList) {
                infoList.add(new SessionInfo(iSession));
            }
        } else {
            return null;
        }
        return infoList;
    }

    /**
     * Returns null only when result is not a JSON object. Missing keys fall back to optXxx
     * defaults: "" for strings, 0 and false for the rest. Only profile fields are filled; session
     * fields stay zero.
     */
    public static SessionInfo parse(String result) {
        SessionInfo sessionInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            sessionInfo = new SessionInfo();
            sessionInfo.uid = jsonObject.optLong("uid");
            sessionInfo.nickname = jsonObject.optString("nickname");
            sessionInfo.gender = jsonObject.optInt("gender");
            sessionInfo.mainVoice = jsonObject.optString("mainVoice");
            sessionInfo.soundUrl = jsonObject.optString("soundUrl");
            sessionInfo.forbid = jsonObject.optBoolean("forbid");
            sessionInfo.avatar = jsonObject.optString("avatar");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return sessionInfo;
    }


    /**
     * Refreshes the session fields of an existing instance in place. Profile fields are left as
     * they were. Unlike the constructor, it does not touch hasMySendMsg.
     */
    public static void sessionInfoUpdate(SessionInfo sessionInfo,IMSession recent){
        sessionInfo.mUpdateTime = recent.getUpdateTime();
        sessionInfo.mUnreadNum = recent.getUnreadCount();
        sessionInfo.mSessionId = recent.getSessionId();
        sessionInfo.mSessionType = recent.getSessionType();
        // The receiver id is copied from the session id, as in the constructor.
        sessionInfo.mReceiverId = recent.getSessionId();
        sessionInfo.mSenderId = recent.getSenderId();
        sessionInfo.mLastMsgType = recent.getMessageType();
        sessionInfo.mLastMsgContent = recent.getContent();
        sessionInfo.mSendStatus = recent.getSendStatus();
        sessionInfo.mUniqueId = recent.getUniqueId();
        sessionInfo.mMessageId = recent.getMessageId();
    }

    /**
     * Fills only session state from the IMSession. Profile fields keep their defaults until set
     * separately.
     */
    public SessionInfo(IMSession recent) {
        mUpdateTime = recent.getUpdateTime();
        mUnreadNum = recent.getUnreadCount();
        mSessionId = recent.getSessionId();
        mSessionType = recent.getSessionType();
        mReceiverId = recent.getSessionId();
        mSenderId = recent.getSenderId();
        mLastMsgType = recent.getMessageType();
        mLastMsgContent = recent.getContent();
        mSendStatus = recent.getSendStatus();
        mUniqueId = recent.getUniqueId();
        mMessageId = recent.getMessageId();
        hasMySendMsg = recent.isHasMySendMsg();
    }

}
