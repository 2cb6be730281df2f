/*
 * Push-notification chat message, item type 11, whose prefix, link URL and link text are each read
 * from the adapter on first use and then cached; a value that comes back null or empty is
 * requested again on every call.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data;

import android.text.TextUtils;

import com.ximalaya.ting.android.live.common.view.chat.anchorlive.annotation.AnchorItemType;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IPushNotifyAdapterMessage;

@AnchorItemType(11)
public class PushNotifyMessage extends BaseAnchorMessage<IPushNotifyAdapterMessage> {
    private String prefix, urlText, url;

    public String getPrefix() {
        if(TextUtils.isEmpty(prefix))
            prefix = adapterMessage.prefix();
        return prefix;
    }

    public String getUrl() {
        if(TextUtils.isEmpty(url))
            url = adapterMessage.url();
        return url;
    }

    public String getUrlText() {
        if(TextUtils.isEmpty(urlText))
            urlText = adapterMessage.urlText();
        return urlText;
    }
}
