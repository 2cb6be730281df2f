/*
 * Chat message record: timestamp, numeric type and text content.
 */
package com.ximalaya.ting.andoid.host.common.chat.commonmessage;

public class MessageBody {
    public long timestamp;
    public int type;
    public String content;
}
