// Stand-in for the DingTalk share SDK (com.android.dingtalk.share), a share service that cannot be reached here:
// the DingTalk app is never installed, so nothing is sent.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDWebpageMessage implements DDMediaMessage.IMediaObject {
    public String mUrl;
}
