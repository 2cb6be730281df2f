/*
 * Holds a custom message's type and content text, as ImTalkModel fills them from type 7 messages.
 */
package com.ximalaya.ting.android.main.chat.model;

public class DiyMessageContent {
    public int type;

    public String content;

    //缓存解析后的对象
    public Object parseObject;
}
