package com.ximalaya.ting.android.host.dramero.constants;

/**
 * Message send states; 0, the int default, is none of them.
 */
public class ImStatusConstants {

    /**
     *  消息 - 发送状态 - 正在发送
     */
    public static final int STATUS_SENDING = 1;
    /**
     *  消息 - 发送状态 - 已发送
     */
    public static final int STATUS_SENT = 2;
    /**
     *  消息 - 发送状态 - 发送失败
     */
    public static final int STATUS_FAILED = 3;
}
