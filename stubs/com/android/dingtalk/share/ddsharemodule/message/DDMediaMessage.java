// Stand-in for the DingTalk share SDK (com.android.dingtalk.share), a share service that cannot be reached here:
// the DingTalk app is never installed, so nothing is sent.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mMediaObject;
    public String mTitle;
    public String mContent;
    public String mThumbUrl;
}
