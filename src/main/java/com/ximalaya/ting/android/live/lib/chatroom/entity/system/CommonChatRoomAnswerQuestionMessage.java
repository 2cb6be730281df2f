package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * The host answered a listener's question.
 */
public class CommonChatRoomAnswerQuestionMessage {
    public long questionId;
    public String content;
    public int status;
}
