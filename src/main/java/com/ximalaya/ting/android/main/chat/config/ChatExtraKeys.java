package com.ximalaya.ting.android.main.chat.config;

/**
 * Keys for Bundle extras; the reading side must use the same strings.
 */
public class ChatExtraKeys {
    /**
     * Bundle 中的 Key，聊天对象 uid
     */
    public static final String chatUid = "chat_uid";

    /**
     * Bundle 中的 Key，聊天招呼语
     */
    public static final String chatGreet = "chat_greet";

    /**
     * Bundle 中的 Key，禁用红点
     */
    public static final String disableRed = "disable_red";

}
