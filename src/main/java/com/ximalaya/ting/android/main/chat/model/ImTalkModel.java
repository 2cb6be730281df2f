/*
 * Chat message view model that copies the fields of an IMMessage and decodes its content by
 * message type. Voice messages (type 3) get a URL and duration, pictures (type 2) a PicMsgContent,
 * and custom messages (type 7) a DiyMessageContent. The no-argument constructor leaves every field
 * at its default. JSON errors are printed and reported to LogAspect through static parts built
 * when the class loads, and the partly filled model is still kept.
 */
package com.ximalaya.ting.android.main.chat.model;

import com.ximalaya.ting.android.host.data.model.emotion.EmotionM;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.im.dramero.model.msgcontent.PicMsgContent;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class ImTalkModel {
    public boolean isTimeLabel = false;

    public long mSenderId;//发送者id
    public long mSessionId;//会话id
    public int mMsgType;//消息类型
    //消息类型为2：图片
    public long mMsgId;//消息id
    public long mTime;//消息时间
    public String mMsgContent;//消息语音图片url，异常信息等
    public boolean mIsRead = true;//是否已读
    /**
     * Defaults to SEND_SUCCESS for models built without an IMMessage.
     */
    public int mSendStatus = SEND_SUCCESS;//发送成功失败状态

    //0 正在发送; 1发送成功; 2发送失败
    public static final int SENDING = 0;
    public static final int SEND_SUCCESS = 1;
    public static final int SEND_FAIL = 2;

    public long mUniqueId = 0;//消息唯一id
    public String avatarUrl; // 用户头像

    //1.消息类型为3：语音
    public String mVoiceMsgUrl;//消息url
    public int mVoiceMsgDuration;//语音时间
    public boolean mVoiceIsPlaying = false;//语音正在播放

    // 语音是否已经播放
    public boolean mVoiceIsListened = false;

    //2.消息类型为2：图片
    public PicMsgContent mPicMsgInfo;

    public EmotionM.Emotion mEmotion;

    //3.消息类型为7：自定义消息
    public DiyMessageContent mDiyMessageContent;

    /**
     * Builds an empty model whose fields the caller fills in.
     */
    public ImTalkModel() {
    }

    public ImTalkModel(IMMessage imMsg) {
        this.isTimeLabel = false;
        this.mSenderId = imMsg.getSenderId();
        this.mMsgType = imMsg.getMessageType();
        this.mMsgId = imMsg.getMessageId();
        this.mTime = imMsg.getTime();
        this.mMsgContent = imMsg.getContent();
        this.mSessionId = imMsg.getSessionId();
        this.mIsRead = imMsg.isRead();
        // First maps status 1 to SEND_SUCCESS and anything else to SEND_FAIL.
        if (imMsg.getSendStatus() == 1) {
            this.mSendStatus = ImTalkModel.SEND_SUCCESS;
        } else {
            this.mSendStatus = ImTalkModel.SEND_FAIL;
        }

        // Then refines the result: 0 becomes SENDING and 2 becomes SEND_FAIL, while any other
        // value keeps the first block's choice. For example, status 5 ends as SEND_FAIL and status
        // 0 as SENDING.
        if (imMsg.getSendStatus() == 1) {
            this.mSendStatus = ImTalkModel.SEND_SUCCESS;
        } else if (imMsg.getSendStatus() == 2) {
            this.mSendStatus = ImTalkModel.SEND_FAIL;
        } else if (imMsg.getSendStatus() == 0) {
            this.mSendStatus = ImTalkModel.SENDING;
        }

        //todo了解uniqueID做啥用
        this.mUniqueId = imMsg.getUniqueId();

        if (imMsg.getMessageType() == 3) {
            try {
                JSONObject jsonObject = new JSONObject(imMsg.getContent());
                // getString and getInt throw if a key is missing, so a body with url but no
                // duration keeps the url and leaves the duration at 0.
                mVoiceMsgUrl = jsonObject.getString("url");
                mVoiceMsgDuration = jsonObject.getInt("duration");
            } catch (JSONException e) {
                JoinPoint joinPoint = Factory.makeJP(voiceParsePrintPart,this,e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }

            }
            // Runs even when the voice JSON failed to parse.
            mVoiceIsListened = imMsg.getAttachmentProcessStatus() == 1;//等于1表示已经播放完成
        } else if (imMsg.getMessageType() == 2) {
            mPicMsgInfo = PicMsgContent.convertMsgContentToPicInfo(mMsgContent);
        } else if (imMsg.getMessageType() == 7) {
            try {
                // Only this constructor can throw here, because the opt getters give a default
                // type and content when keys are missing. On failure mDiyMessageContent stays
                // null, and parseObject is never set here.
                JSONObject jsonObject = new JSONObject(mMsgContent);
                int type = jsonObject.optInt("type");
                String content = jsonObject.optString("content");

                mDiyMessageContent = new DiyMessageContent();
                mDiyMessageContent.type = type;
                mDiyMessageContent.content = content;
            } catch (JSONException e) {
                JoinPoint joinPoint = Factory.makeJP(diyParsePrintPart,this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }
    }

    /**
     * Declared after the constructor yet ready for it, because class initialization, including the
     * static block below, finishes before any instance is built.
     */
    private static JoinPoint.StaticPart voiceParsePrintPart = null;

    private static JoinPoint.StaticPart diyParsePrintPart = null;

    static {
        initJoinPointParts();
    }

    private static void initJoinPointParts() {
        Factory joinPointFactory = new Factory("ImTalkModel.java",
                ImTalkModel.class);
        voiceParsePrintPart = joinPointFactory
                .makeSJP(JoinPoint.METHOD_CALL,
                        joinPointFactory.makeMethodSig("1", "printStackTrace",
                                "org.json.JSONException", "", "", "", "void"), 95);


        diyParsePrintPart = joinPointFactory
                .makeSJP(JoinPoint.METHOD_CALL,
                        joinPointFactory.makeMethodSig("1", "printStackTrace",
                                "org.json.JSONException", "", "", "", "void"), 112);
    }
}
