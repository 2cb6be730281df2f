// Stand-in for the Xiaomi push SDK's message (com.xiaomi.mipush.sdk): the one PushMessageReceiver makes from a
// broadcast's extras.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private String messageId;
    private String content;
    private String title;
    private String description;

    MiPushMessage(String messageId, String content, String title, String description) {
        this.messageId = messageId;
        this.content = content;
        this.title = title;
        this.description = description;
    }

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
