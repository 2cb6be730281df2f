/*
 * Plain data holder for a welcome prompt: target user ID, clicked and automatic flags, the text
 * before and after the nickname, and the anchor's chat user.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity;

public class CommonWelcomeUserMessage {

    public long userId;

    public boolean hadClicked;

    public boolean automatic;

    public String beforeContent;

    public String nickname;

    public String afterContent;

    public CommonChatUser anchorUser;
}
