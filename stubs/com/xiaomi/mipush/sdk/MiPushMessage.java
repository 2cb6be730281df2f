// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush / com.xiaomi.push), a push service that cannot be reached
// here: nothing registers, so no message or command result ever arrives.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private String messageId;
    private String content;
    private String title;
    private String description;

    public String getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
