package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter;

import java.util.List;

/**
 * What a chat message of the anchor's list is made from, whatever its kind: sender, badges and text.
 */
public interface IAdapterMessage {
    int getBubbleType();

    long getCustomFansIconId();

    String getCustomFansIconPath();

    /** The plain text of a text message. */
    String getData();

    int getFansLevel();

    String getFansName();

    int getHangerType();

    int getLevel();

    String getNickName();

    /** The content already parsed into display text (emojis, mentions). */
    CharSequence getParseData();

    List<Integer> getTags();

    int getTextColor();

    /** The colour the message asks its text to have; 0 for the default. */
    int getColor();

    /** The message kind: 0 text, 1 gift, 2/5 admin, 3/9 red packet, 6 announcement, 7 mic, 8 warning, 10 follow, 11 push. */
    int getType();

    /** The content kind: 1 picture, 4 gift emoji, otherwise decided by the type. */
    int getMsgType();

    long getUid();
}
