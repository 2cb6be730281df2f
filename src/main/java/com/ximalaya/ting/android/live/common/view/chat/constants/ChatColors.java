/*
 * Holds shared constants for the chat list: action name strings, key strings, colour ints, two
 * gradients, and role names that alias those colours. The colours are parsed from hex strings when
 * the class is first initialised, so the first class to read one of them triggers that parsing
 * once.
 */
package com.ximalaya.ting.android.live.common.view.chat.constants;

import android.graphics.Color;

/**
 * 聊天列表常量 - 颜色、Action、Key等
 */
public class ChatColors {

    /**
     * Action names. Each string is distinct, so code that dispatches on them can compare with
     * equals.
     */
    public static final String ACTION_CLICK_NICKNAME = "com.ximalaya.ting.android.live.view.click.nickname";
    public static final String ACTION_LONG_CLICK_NICKNAME = "com.ximalaya.ting.android.live.view.longclick.nickname";
    public static final String ACTION_LONG_CLICK_CONTENT = "com.ximalaya.ting.android.live.view.longclick.content";
    public static final String ACTION_REFRESH_MEDAL = "com.ximalaya.ting.android.live.view.refresh.medal";
    public static final String ACTION_ANSWER_QUESTION = "com.ximalaya.ting.android.live.view.answer.question";
    public static final String ACTION_QUESTION_PRAISE = "com.ximalaya.ting.android.live.view.question.praise.or.not";
    public static final String ACTION_CLICK_WELCOME_BTN = "com.ximalaya.ting.android.live.view.click.welcome_btn";

    /**
     * Key strings, each distinct from the others and from the action names.
     */
    public static final String KEY_USER_ID = "key_user_id";
    public static final String KEY_USER_NAME = "key_user_name";
    public static final String KEY_CHAT_ID = "key_chat_id";
    public static final String KEY_CONTENT = "key_content";
    public static final String KEY_CHAT_ITEM_POSITION = "key_chat_item_position";
    public static final String KEY_CHAT_ITEM_QUESTION_ID = "key_chat_item_question_id";
    public static final String KEY_CHAT_ITEM_QUESTION_CONTENT = "key_chat_item_question_content";
    public static final String KEY_CHAT_ITEM_TO_LIKE = "key_chat_item_to_like";

    /**
     * Color.parseColor turns a #RRGGBB or #AARRGGBB string into an int and throws
     * IllegalArgumentException on a malformed one, which would fail initialisation of the whole
     * class. Because these values come from a method call, they are not compile-time constants and
     * cannot serve as switch case labels.
     */
    public static final int TRANSLUCENT_WHITE_60 = Color.parseColor("#99FFFFFF");
    public static final int LIGHT_GRAY = Color.parseColor("#F1F1F1");
    public static final int WHITE = Color.parseColor("#FFFFFF");
    /**
     * Parsed from the same string as TRANSLUCENT_WHITE_60, so the two ints are equal and cannot be
     * told apart at runtime.
     */
    public static final int SUBTLE_WHITE = Color.parseColor("#99FFFFFF");
    public static final int CYAN_ACCENT = Color.parseColor("#29FFE5");
    public static final int TRANSLUCENT_WHITE_70 = Color.parseColor("#B3FFFFFF");
    public static final int YELLOW_SOFT = Color.parseColor("#FFE17F");
    public static final int RED_SOFT = Color.parseColor("#FF8181");
    public static final int LIGHT_BLUE = Color.parseColor("#D3EBFA");

    /**
     * Each gradient array holds exactly two colours.
     */
    public static final int[] GRADIENT_BLUE_LIGHT = {Color.parseColor("#00D2FF"), Color.parseColor("#00A5FF")};
    public static final int[] GRADIENT_BLUE_DARK = {Color.parseColor("#0091FF"), Color.parseColor("#0044F3")};

    public static final int YELLOW_PALE = Color.parseColor("#F4ECAB");

    /**
     * Same value as LIGHT_GRAY; TRANSLUCENT_WHITE_70_ALT likewise equals TRANSLUCENT_WHITE_70.
     */
    public static final int LIGHT_GRAY_2 = Color.parseColor("#F1F1F1");
    public static final int CYAN_PALE = Color.parseColor("#92EEFF");
    public static final int GOLD_SOFT = Color.parseColor("#FFE28D");
    public static final int TRANSLUCENT_WHITE_70_ALT = Color.parseColor("#B3FFFFFF");

    public static final int CYAN_LIGHT = Color.parseColor("#75E7FF");
    public static final int BLUE_MEDIUM = Color.parseColor("#5895E0");

    /**
     * The names the chat rooms use for their message parts, each given one of the colours above:
     * message text white, nicknames 60% white, notices and system lines soft yellow, titles pale
     * yellow, highlights cyan, links light cyan, gift counts gold, warnings soft red, rules light blue.
     */
    public static final int DEFAULT_TEXT_COLOR = WHITE;
    /**
     * Each alias copies the value of a colour declared earlier. A static field initialiser may
     * only name fields declared above it, so any new alias must come after its source colour.
     */
    public static final int DEFAULT_COLOR = WHITE;
    public static final int COLOR_DEFAULT = WHITE;
    public static final int CONTENT_COLOR = WHITE;
    public static final int COLOR_CONTENT = WHITE;
    public static final int COLOR_CHAT_CONTENT = WHITE;
    public static final int MESSAGE_COLOR = WHITE;
    /**
     * Eight names share WHITE's value, so editing WHITE's string changes every one of these text
     * aliases at once.
     */
    public static final int normalMessageColor = WHITE;
    public static final int NICKNAME_COLOR = TRANSLUCENT_WHITE_60;
    public static final int COLOR_NICKNAME = TRANSLUCENT_WHITE_60;
    public static final int nickNameColor = TRANSLUCENT_WHITE_60;
    public static final int NOTICE_COLOR = YELLOW_SOFT;
    public static final int SYSTEM_NOTICE_COLOR = YELLOW_SOFT;
    public static final int COLOR_SYSTEM_NOTICE = YELLOW_SOFT;
    public static final int SYSTEM_MESSAGE_COLOR = YELLOW_SOFT;
    public static final int TIP_COLOR = YELLOW_SOFT;
    public static final int TITLE_COLOR = YELLOW_PALE;
    public static final int COLOR_TITLE = YELLOW_PALE;
    public static final int systemTitleColor = YELLOW_PALE;
    public static final int COLOR_HIGHLIGHT = CYAN_ACCENT;
    public static final int LINK_TEXT_COLOR = CYAN_LIGHT;
    public static final int COLOR_GIFT_COUNT = GOLD_SOFT;
    public static final int WARNING_COLOR = RED_SOFT;
    public static final int RULE_COLOR = LIGHT_BLUE;
}
