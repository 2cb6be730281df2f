/*
 * Plain holder for a floating-screen message: an integer type and its content string, with a
 * toString for logging.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity;

/**
 * 浮屏
 *
 */
public class   CommonFloatScreenMessage {

    /**
     * 类型
     */
    public int type;

    /**
     * 内容
     */
    public String content;


    @Override
    public String toString() {
        return "CommonFloatScreenMessage{" +
                "type=" + type +
                ", content='" + content + '\'' +
                '}';
    }
}
